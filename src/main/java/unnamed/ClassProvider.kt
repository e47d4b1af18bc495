/*
 * Declares one method that returns a raw Java Class object.
 */
package unnamed

interface ClassProvider {
    fun getRawClass(): Class<*>
}
