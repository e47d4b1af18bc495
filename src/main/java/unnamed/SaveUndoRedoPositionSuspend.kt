package unnamed

import android.util.Log

/**
 * 保存撤回/重做按钮位置（以比例形式）
 */
fun StatePersistence.saveUndoRedoPositionBlock(
    offsetX: Float,
    offsetY: Float
): suspend e10.() -> Int = {
    PreferenceUtils.put(preferences, "undo_redo_offset_x", offsetX)
    PreferenceUtils.put(preferences, "undo_redo_offset_y", offsetY)
    Log.d("StatePersistence", "Undo/Redo button position saved (ratio): offsetX=$offsetX, offsetY=$offsetY")
}
