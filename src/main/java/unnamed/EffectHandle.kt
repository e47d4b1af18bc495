/*
 * Ties a disposable effect to composition: the effect runs when this holder is remembered, and its
 * result is disposed when the holder is forgotten. An abandoned holder runs nothing.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.RememberObserver

class EffectHandle(
    val effect: DisposableEffectScope.() -> DisposableEffectResult
) : RememberObserver {

    var disposable: DisposableEffectResult? = null

    override fun onAbandoned() = Unit

    override fun onForgotten() {
        disposable?.dispose()
        // Clearing the stored result means a second forget call disposes nothing.
        disposable = null
    }

    override fun onRemembered() {
        // The effect always runs against the shared EffectScopeHolder.scope, not a scope owned by
        // this instance.
        val result = effect(EffectScopeHolder.scope)
        disposable = result
    }
}
