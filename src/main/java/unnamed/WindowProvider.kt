/*
 * Implemented by anything that can expose an Android Window.
 */
package unnamed

import android.view.Window

public interface WindowProvider { public val window: Window }
