/*
 * Zero-argument function that returns the same b43 on every call.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ConstantProvider(@JvmField val value: b43) : Lambda<b43>(0), () -> b43 {
    override fun invoke(): b43 = value
}
