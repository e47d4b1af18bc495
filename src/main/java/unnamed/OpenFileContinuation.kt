/*
 * Holds the state of a suspended openFileInternal call between resumptions: its label, the last
 * result and slots for a file item, a handler and a retry flag. On resume, k stores the incoming
 * result, flags the label and calls openFileInternal again with this object as the continuation.
 */
package unnamed

/**
 * Continuation of the suspending openFileInternal function of [FileEffectHandler].
 */
@Suppress("UNCHECKED_CAST")
@k30(
    c = "com.tool.doodle.presentation.screen.home2.state.redux.effect.handlers.FileEffectHandler",
    f = "FileEffectHandler.kt",
    l = [458],
    m = "openFileInternal",
)
class OpenFileContinuation(
    @JvmField val outerHandler: FileEffectHandler,
    completion: tz<in OpenFileContinuation>,
) : uz(completion as tz<Any?>) {
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var fileItem: FileItem? = null

    @JvmField
    var handler: FileEffectHandler? = null

    @JvmField
    var isRetry = false

    override fun k(result: Any?): Any? {
        this.result = result
        // Marks the call as a resumption of this continuation.
        label = label or Int.MIN_VALUE
        // Null and false are passed here instead of real arguments; the call also receives this
        // object, which carries the saved fields.
        return FileEffectHandler.openFileInternal(outerHandler, null, false, this)
    }
}
