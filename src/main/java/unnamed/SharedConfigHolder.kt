/*
 * Global mutable holder for one ImageSpec, empty until some caller assigns it.
 */
package unnamed

object SharedConfigHolder {
    var sharedConfig: ImageSpec? = null
}
