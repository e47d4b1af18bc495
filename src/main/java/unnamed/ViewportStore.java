package unnamed;

/**
 * Holds the live boards whose viewports the load pipeline restores.
 */
public interface ViewportStore {
}
