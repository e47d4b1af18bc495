/*
 * Zero-argument callback: passes Boolean TRUE to emitter.b, then returns id3.a.
 */
package unnamed

class EmitTrueLambda(@JvmField val emitter: go1<Boolean>) : p71(0), nr0 {
    override fun invoke(): Any? {
        val b: Boolean = java.lang.Boolean.TRUE
        emitter.b(b)
        return id3.a
    }
}
