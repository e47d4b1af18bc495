/*
 * Process-wide mutable slot for one ImageSpec, null until set, exposed as a plain Java field.
 */
package unnamed

object SharedHolder {
    @JvmField
    var cachedState: ImageSpec? = null
}
