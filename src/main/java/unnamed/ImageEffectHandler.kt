/*
 * Runs image operations from editor intents. handle claims only ExecuteImageOperation and returns
 * true as soon as it has launched the work in deps.scope, not when the work completes.
 * handleAction then runs the operation off the main path and reports success, error or any
 * exception through the screen messenger.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EditorIntent.ImageIntent.ExecuteImageOperation

/**
 * 图片操作消息处理器
 */
class ImageEffectHandler(
    private val deps: DrawingStore
) : EffectHandler {
    private val store = deps.businessContainer
    private val messenger = deps.screen
    
    override suspend fun handle(intent: EditorIntent): Boolean {
        return when (intent) {
            is ExecuteImageOperation -> {
                deps.scope.launch {
                    // 检查权限（如果需要保存到图库且 Android 版本低于 Q）
                    val needsPermission = intent.action == ImageOperationType.SAVE_TO_GALLERY && 
                                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    
                    // Only gallery saves below Android Q ask for permission; if it is denied, no
                    // operation runs and only an error is shown.
                    if (needsPermission) {
                        store.permission.request(
                            onGranted = { 
                                deps.scope.launch {
                                    handleAction(intent)
                                }
                            },
                            onDenied = { messenger.showError("需要存储权限来保存到图库") }
                        )
                    } else {
                        handleAction(intent)
                    }
                }
                true
            }
            else -> false
        }
    }

    private suspend fun handleAction(action: ExecuteImageOperation) {
        try {
            // 执行图片操作
            val saveToGallery = action.withBackground
            val drawingImage = store.image
            
            // performOperation runs on the IO dispatcher, and the result is read back in the
            // launching context before messenger is called.
            val result = withContext(Dispatchers.IO) {
                drawingImage.performOperation(action.action, saveToGallery)
            }
            
            when (result) {
                is Result2.Success -> {
                    messenger.showSuccess(result.message)
                }
                is Result2.Error -> {
                    messenger.showError(result.message)
                }
            }
            
        } catch (e: Exception) {
            // Any exception, including one thrown by performOperation, becomes an error message,
            // with a fixed fallback text when the exception has no message.
            messenger.showError("操作失败：${e.message ?: "未知错误"}")
        }
    }
}
