/*
 * The two share destinations that ShareSettings.platform can hold.
 */
package unnamed

enum class SharePlatform {
    System,
    SaveToGallery
}
