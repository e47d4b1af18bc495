/*
 * Holds the default export target, the gallery, the enum's only value.
 */
package unnamed;

public final class SaveTargets {
    public static final SaveTarget DEFAULT = SaveTarget.GALLERY;
}
