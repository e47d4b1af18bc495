/*
 * Holds a composition local for content color whose default value comes from ColorFactory.
 */
package unnamed

object ColorDefaults {
    val localContentColor = LocalFactories.compositionLocalOf<Color2>(ColorFactory)
}
