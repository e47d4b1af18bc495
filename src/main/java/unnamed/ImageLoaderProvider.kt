/*
 * Exposes imageLoader, built by ImageLoaderInitializer on first access and then kept.
 */
package unnamed

import android.content.Context

class ImageLoaderProvider(
    val context: Context
) {

    val imageLoader by lazy(ImageLoaderInitializer)
}
