/*
 * Reads source.a_6.a_6's current value as an x41 and returns its a.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ValueSupplier(@JvmField val source: ab1) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = (source.a_6.a_6.value as x41).a
}
