/*
 * Drawer state for the home screen; the drawer starts closed.
 */
package unnamed

data class DrawerSettings(val isOpen: Boolean = false)
