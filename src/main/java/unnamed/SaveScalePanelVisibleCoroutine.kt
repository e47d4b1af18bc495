/*
 * Saves whether the scale control panel is visible as a boolean preference, then logs the saved
 * value under the StatePersistence tag. It runs as a suspend lambda whose body never suspends, so
 * invoke finishes the work at once.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.Continuation

internal class SaveScalePanelVisibleCoroutine(
    val persistence: StatePersistence,
    val visible: Boolean,
    continuation: Continuation<SaveScalePanelVisibleCoroutine>?,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit> {
        // Each invocation gets a fresh instance that carries the same persistence and visibility,
        // bound to the new completion.
        return SaveScalePanelVisibleCoroutine(this.persistence, this.visible, completion as Continuation<SaveScalePanelVisibleCoroutine>?) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>?): Any? {
        return (create(scope, completion) as SaveScalePanelVisibleCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val logResult: Int
        // A failed result is rethrown here before anything is written.
        RuntimeHelpers.throwOnFailure(result)
        PrefsUtils.putBoolean(persistence.context, "scale_control_panel_visible", visible)
        logResult = Log.d("StatePersistence", run {
            val prefix = "Scale control panel visibility saved: visible="
            val visibleText = visible.toString()
            prefix.plus(visibleText)
        })
        // The Int returned by Log.d becomes the coroutine's result value.
        return logResult
    }
}
