/*
 * Reusable callback that loads the same url into whichever ImageView it receives.
 */
package unnamed

import android.widget.ImageView

class ImageUrlBinder(val url: String) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.loadImage(url)
    }
}
