/*
 * Holds one shared, mutable ImageVector reference that stays null until assigned.
 */
package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

object ConfigHolder {
    var config: ImageVector? = null
}
