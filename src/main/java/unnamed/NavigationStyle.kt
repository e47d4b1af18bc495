/*
 * Four navigation styles: Standard, Minimal, BackOnly and ActionOnly.
 */
package unnamed

enum class NavigationStyle {
    Standard,
    Minimal,
    BackOnly,
    ActionOnly
}
