/*
 * Names the two image jobs: system share, or saving to the gallery.
 */
package unnamed

enum class ImageOperationType {
    SYSTEM_SHARE,
    SAVE_TO_GALLERY
}
