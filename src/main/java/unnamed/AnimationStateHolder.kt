/*
 * Pairs a value with the AnimationState that animates it, both fixed at construction.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

class AnimationStateHolder<T,V:AnimationVector>(value:T,currentAnimationState: AnimationState<T,V>){
    val value:T=value
    val animatable:AnimationState<T,V> = currentAnimationState
}
