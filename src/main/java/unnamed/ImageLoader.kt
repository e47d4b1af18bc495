package unnamed

import android.content.Context

/** The image jobs' business object in BusinessContainer (its operations come with the image export job). */
class ImageLoader(val context: Context)
