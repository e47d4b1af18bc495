package unnamed;

/**
 * Where an exported image goes; ImageSaver writes to the gallery.
 */
public enum SaveTarget {
    GALLERY
}
