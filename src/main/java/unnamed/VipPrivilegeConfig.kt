/*
 * Immutable privilege entry holding an icon, a title, a description and an enabled flag; equality
 * compares all four.
 */
package unnamed

data class VipPrivilegeConfig(
    val icon: String,
    val title: String,
    val description: String,
    val enabled: Boolean
)
