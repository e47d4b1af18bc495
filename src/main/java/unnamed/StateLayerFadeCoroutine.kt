/*
 * Fades a state layer out by suspending until its animatable reaches alpha 0, following the given
 * animation spec.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec

internal class StateLayerFadeCoroutine(
                private val stateLayer: StateLayer,
                private val alphaSpec: AnimationSpec<Float>
            ) {
                suspend fun run() {
                    stateLayer.animatable.animateTo(0f, alphaSpec)
                }
            }
