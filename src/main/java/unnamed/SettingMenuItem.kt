/*
 * Describes one settings entry: a title, a right-side text and a click callback.
 */
package unnamed

data class SettingMenuItem(
    val title: String,
    val rightText: String,
    val onClick: () -> Unit
)
