/*
 * One-argument callback: copies the incoming bs1's a_5 into a new bs1 and passes it to emitter.b;
 * any other argument type throws ClassCastException.
 */
package unnamed

class FlowEmitLambda(@JvmField val emitter: go1<bs1>) : p71(1), pr0 {
    override fun invoke(o: Any?): Any? {
        val a5: Long = (o as bs1).a_5
        val bs = bs1(a5)
        emitter.b(bs)
        return id3.a
    }
}
