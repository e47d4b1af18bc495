/*
 * Wraps a holder so that calling it runs perform and returns true.
 */
package unnamed

class HolderCheckAction(@JvmField val holder: StateHolder) : Function0<Any?> {
    override fun invoke(): Any {
        holder.perform()
        return true
    }
}
