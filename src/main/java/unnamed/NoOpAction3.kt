/*
 * A singleton zero-argument callback whose invoke does nothing at all.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object NoOpAction3 : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
    }

}
