package unnamed;

/**
 * The manager's board encoder slot; the manager keeps none.
 */
public final class BoardEncoder {
}
