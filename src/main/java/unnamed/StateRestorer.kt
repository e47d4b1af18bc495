/*
 * Builds the startup drawing state and theme preset along one of three paths. A first launch uses
 * defaults that depend on dark mode, saves them in the background and clears the first-launch
 * flag. A later launch with saved state reads each setting with its own fallback. A later launch
 * without saved state reuses the defaults without saving them. Every path applies its preset to
 * the state and returns both.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StateRestorer(
    private val viewModel: HomeController
) {
    data class Result(
        val state: DoodleState,
        val preset: ThemePreset,
        val shouldClearHistoricalCache: Boolean
    )

    /**
     * Returns synchronously; only the first-launch saves are deferred to a background coroutine.
     */
    fun prepareInitialState(): Result {
        val context = viewModel.getContext()
        val isFirstLaunch = viewModel.isFirstLaunch

        val currentState = DoodleState()
        val repository = viewModel.penRepository

        /**
         * Dark mode is detected by masking uiMode with UI_MODE_NIGHT_MASK and comparing the result
         * with UI_MODE_NIGHT_YES. It selects a white pen and a fixed dark background, instead of a
         * black pen on white.
         */
        if (isFirstLaunch) {
            // 处理首次启动
            val isDarkMode = (context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

            val defaultPenConfig = PenConfig(
                color = if (isDarkMode) Color.White.toArgb() else Color.Black.toArgb(),
                size = 35.5f,
                alpha = 255,
                stabilization = 8
            )

            val initialPreset = ThemePreset(
                backgroundColor = if (isDarkMode) 0xFF1F222C.toInt() else Color.White.toArgb(),
                textureType = TextureType.NONE,
                fingerDrawingEnabled = true,
                penType = PenType.STEEL_PEN,
                penConfig = defaultPenConfig
            )

            // 应用预设到当前状态
            val newState = initialPreset.applyTo(currentState, currentState.board.boardRefreshTrigger)

            // 在后台依次保存笔、画板和橡皮设置
            GlobalScope.launch {
                // The three saves run in order inside a GlobalScope coroutine, so this method
                // returns without waiting for them. An exception in one save ends the coroutine
                // and skips the saves after it.
                withContext(Dispatchers.IO) { repository.penPreferences.savePenState(newState.pen) }
                withContext(Dispatchers.IO) { SaveBoardStateContinuation(repository, newState.board).invokeSuspend() }
                withContext(Dispatchers.IO) { saveEraserState(repository, newState.eraser) }
            }

            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            context.getSharedPreferences("doodle_theme_config", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_launch", false).commit()

            // The first-launch path reports false for clearing the historical cache, while both
            // later paths report true.
            return Result(newState, initialPreset, false)

        } else {
            // 处理非首次启动
            val hasSavedState = repository.penPreferences.penPrefs.prefs.getBoolean("has_saved_state", false)

            // A missing has_saved_state key reads as false, which sends this launch to the
            // defaults branch.
            if (hasSavedState) {
                // 恢复笔设置
                val penSettings = try {
                    // Each setting below is read in its own try block. A failed read therefore
                    // falls back to a value from a fresh DoodleState, or to a fixed value, without
                    // affecting the other reads.
                    repository.getCurrentPenSettings()
                } catch (e: Exception) {
                    currentState.pen
                }

                // 恢复画板设置
                val boardSettings = try {
                    repository.getBoardSettings()
                } catch (e: Exception) {
                    currentState.board
                }

                // 恢复颜色拾取器标签
                val colorPickerTab = try {
                    // The stored name is parsed with valueOf. A null or unknown name gives GRID,
                    // while any other exception during the read falls back to the restored pen's
                    // tab.
                    val savedTab = repository.penPreferences.penPrefs.prefs.getString("color_picker_tab", null)
                    if (savedTab != null) {
                        try {
                            ColorPickerTab.valueOf(savedTab)
                        } catch (e: IllegalArgumentException) {
                            ColorPickerTab.GRID
                        }
                    } else {
                        ColorPickerTab.GRID
                    }
                } catch (e: Exception) {
                    penSettings.colorPickerTab
                }

                // 恢复自定义颜色
                val customColors = try {
                    // DEFAULT_COLORS is passed as the default argument to getColorList. If the
                    // read throws, the restored pen's favorite colors are used.
                    repository.penPreferences.penPrefs.getColorList("favorite_colors", PenDefaults.DEFAULT_COLORS)
                } catch (e: Exception) {
                    penSettings.favoriteColors
                }

                // 恢复悬浮面板位置
                val (scale, alpha) = try {
                    // If the read throws, both components become 0f, and they end up in
                    // ScaleControlPosition below.
                    repository.getScaleControlOffset()
                } catch (e: Exception) {
                    Pair(0f, 0f)
                }

                val (xUndoRedo, yUndoRedo) = try {
                    repository.getUndoRedoOffset()
                } catch (e: Exception) {
                    Pair(0f, 0f)
                }

                // 恢复系统设置
                val scaleControlPanelVisible = try {
                    // Panel visibility falls back to true only when the read throws.
                    repository.isScaleControlPanelVisible()
                } catch (e: Exception) {
                    true
                }

                // 橡皮设置恢复
                val eraserState = try {
                    // The stored size defaults to 2 and is matched against each enum entry's size.
                    // Any unmatched value, such as 99, gives MEDIUM.
                    val size = repository.prefs.getInt("eraser_size", 2)
                    val sizeEnum = EraserSize.values().find { it.size == size } ?: EraserSize.MEDIUM
                    EraserState(
                        size = sizeEnum
                    )
                } catch (e: Exception) {
                    currentState.eraser
                }

                // Starts from a fresh DoodleState and overrides pen, eraser, board, page, panel
                // positions and system visibility. The page is always reset to 1 of 1, and the
                // pen's tab and colors are replaced with the values read separately above.
                val newState = currentState.copy(
                    pen = penSettings.copy(
                        colorPickerTab = colorPickerTab,
                        favoriteColors = customColors
                    ),
                    eraser = eraserState,
                    // 强制重置手指绘画为关闭状态，无论保存的状态如何
                    board = boardSettings.copy(fingerDrawingEnabled = false),
                    page = PageState(totalPages = 1, currentPage = 1),
                    undoRedoPosition = UndoRedoPosition(xUndoRedo, yUndoRedo),
                    scaleControlPosition = ScaleControlPosition(scale, alpha),
                    system = currentState.system.copy(scaleControlPanelVisible = scaleControlPanelVisible)
                )

                // 使用恢复的设置创建预设
                val pen = newState.pen
                // Because the preset is rebuilt from the restored board, its fingerDrawingEnabled
                // is always false here.
                val board = newState.board
                val penConfig = pen.config()
                val restoredPreset = ThemePreset(
                    backgroundColor = board.backgroundColor,
                    textureType = board.textureType,
                    fingerDrawingEnabled = board.fingerDrawingEnabled,
                    penType = pen.penType,
                    penConfig = penConfig
                )

                // 应用预设到当前状态
                val restoredState = restoredPreset.applyTo(newState, board.boardRefreshTrigger)

                // The preset is applied with the restored board's own refresh trigger, not the one
                // from a fresh state.
                return Result(restoredState, restoredPreset, true)

            } else {
                // 尚无保存的状态，使用默认设置
                val isDarkMode = (context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

                // This branch uses the same defaults as the first launch, but saves nothing and
                // writes no flag. The next launch therefore takes this branch again unless
                // has_saved_state has been set.
                val defaultPenConfig = PenConfig(
                    color = if (isDarkMode) Color.White.toArgb() else Color.Black.toArgb(),
                    size = 35.5f,
                    alpha = 255,
                    stabilization = 8
                )

                val initialPreset = ThemePreset(
                    backgroundColor = if (isDarkMode) 0xFF1F222C.toInt() else Color.White.toArgb(),
                    textureType = TextureType.NONE,
                    fingerDrawingEnabled = true,
                    penType = PenType.STEEL_PEN,
                    penConfig = defaultPenConfig
                )

                // 应用预设到当前状态
                val newState = initialPreset.applyTo(currentState, currentState.board.boardRefreshTrigger)

                return Result(newState, initialPreset, true)
            }
        }
    }
}
