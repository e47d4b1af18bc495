// The coroutine runtime's lambda base class and metadata annotation are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(f = "Draggable.kt", l = [], m = "invokeSuspend", c = "androidx.compose.foundation.gestures.DraggableKt\$draggable\$1")
internal class DraggableSuspendLambda(
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion), Function3<e10, bs1, Continuation<Any?>, Any?> {
    // Does nothing; completes immediately.
    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed resume instead of reporting it as a normal Unit result.
        result.throwOnFailure()
        return Unit
    }

    public override operator fun invoke(
        p1: e10,
        p2: bs1,
        p3: Continuation<Any?>
    ): Any? {
        // Builds a fresh instance bound to the given continuation on every call; the first two
        // arguments are never read.
        return DraggableSuspendLambda(p3).invokeSuspend(Result.success(Unit))
    }
}
