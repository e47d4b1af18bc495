/*
 * Adapts a factory taking two IntSize values to DecayAnimationFactory: createAnimation wraps both
 * Long arguments as IntSize, and isEnabled just reports the constructor flag.
 */
package unnamed

class DecayOffsetProvider(
        private val enabled: Boolean,
        private val factory: (IntSize, IntSize) -> Animation<IntSize>
    ) : DecayAnimationFactory {
        override fun isEnabled(): Boolean {
            return enabled
        }

        override fun createAnimation(initial: Long, target: Long): Animation<IntSize> {
            return factory(IntSize(initial), IntSize(target))
        }
    }
