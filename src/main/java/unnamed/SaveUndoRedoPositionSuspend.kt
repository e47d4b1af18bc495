package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * 保存撤回/重做按钮位置（以比例形式）
 */
fun StatePersistence.saveUndoRedoPositionBlock(
    offsetX: Float,
    offsetY: Float
): suspend CoroutineScope.() -> Int = {
    SpUtils.put(context, "undo_redo_offset_x", offsetX)
    SpUtils.put(context, "undo_redo_offset_y", offsetY)
    Log.d("StatePersistence", "Undo/Redo button position saved (ratio): offsetX=$offsetX, offsetY=$offsetY")
}
