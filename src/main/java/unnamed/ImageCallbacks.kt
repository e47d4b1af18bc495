/*
 * Listener for the lifecycle stages, errors and messages of an image task.
 */
package unnamed

interface ImageCallbacks {
    fun onStart()

    fun onFinish()

    fun onCancel()

    fun onClear()

    fun onReset()

    fun onError(message: String)

    fun onMessage(message: String)
}
