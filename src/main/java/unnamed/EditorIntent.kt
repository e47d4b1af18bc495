/*
 * Defines the closed set of editor intents as one sealed hierarchy with ten groups: pages, tools,
 * files, board settings, images, status and guides, panels, app updates, downloads and messages.
 * Each intent is either a singleton object, for a request that needs no data, or a data class
 * carrying its payload with value-based equality and copy. Because every level is sealed, a `when`
 * over EditorIntent or one of its groups can be exhaustive without an `else` branch, as long as it
 * can name every subclass. Some intents carry default delays, so callers may omit them.
 */
package unnamed

import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import unnamed.EditorAction.ChangeReason

/**
 * Sealed class representing the user intents handled by the editor.
 */
sealed class EditorIntent {

    // ===== Page Intents =====
    sealed class PageIntent : EditorIntent() {
        /**
         * A singleton object: every AddPage reference is the same instance, so equality and `is`
         * checks behave identically for it.
         */
        object AddPage : PageIntent()
        object NextPage : PageIntent()
        object PreviousPage : PageIntent()
        /**
         * Data class equality is by value, so two DeletePage(2) instances compare equal and hash
         * alike.
         */
        data class DeletePage(val index: Int) : PageIntent()
        data class GoToPage(val page: Int) : PageIntent()
        data class SwitchToPage(val index: Int) : PageIntent()
        object DuplicatePage : PageIntent()
        object ClearPages : PageIntent()
        object RenamePage : PageIntent()
        object ReorderPages : PageIntent()
    }

    // ===== Tool Intents =====
    sealed class ToolIntent : EditorIntent() {
        object SelectTool : ToolIntent()
        object DeselectTool : ToolIntent()
        object ResetTool : ToolIntent()
    }

    // ===== FileAction Intents =====
    sealed class FileIntent : EditorIntent() {
        object NewFile : FileIntent()
        data class OpenFile(val file: Board) : FileIntent()
        /**
         * saveAs defaults to false when omitted. Because existingFileNames is a Set, a name
         * appears in it at most once.
         */
        data class SaveAsSourceEnhanced(
            val existingFileNames: Set<String>,
            val backgroundColor: Int,
            val pageState: PageState,
            val saveAs: Boolean = false
        ) : FileIntent()

        data class OpenFileEnhanced(val file: Board) : FileIntent()

        data class SaveAndResetBoard(val fileName: String) : FileIntent()
        object RefreshFiles : FileIntent()
        /**
         * Result intent. Message may be null, so handlers cannot count on text to show for either
         * outcome.
         */
        data class FileOperationCompleted(
            val success: Boolean,
            val message: String?
        ) : FileIntent()

        data class SaveAsSourceAndThenOpen(val targetFile: Board) : FileIntent()
        data class DeleteFile(val file: Board) : FileIntent()
        data class RenameFile(val file: Board, val newName: String) : FileIntent()
        data class PrepareUnsavedWarning(val targetFile: Board) : FileIntent()
    }

    /**
     * Board intents mix several kinds of request. Apply intents carry settings, Save intents carry
     * state, Reset intents carry nothing and Schedule intents carry a delay.
     */
    sealed class BoardIntent : EditorIntent() {

        // ===== pen intent =====
        data class ApplyPenSettings(
            val penState: PenSettings
        ) : BoardIntent()

        // ===== eraser intent =====
        data class ApplyEraserSettings(
            val size: EraserSize
        ) : BoardIntent()

        data class SaveBoardState(
            val boardState: BoardState
        ) : BoardIntent()

        data class SaveFavoriteColors(
            val colors: List<Int>
        ) : BoardIntent()

        data class SaveColorPickerTab(
            val tab: ColorPickerTab
        ) : BoardIntent()

        data class SavePenState(
            val penState: PenSettings
        ) : BoardIntent()

        data class SaveEraserState(
            val eraserState: EraserState
        ) : BoardIntent()

        data class ApplyFingerDrawingEnabled(
            val enabled: Boolean
        ) : BoardIntent()

        data class SaveClearScreenPreference(
            val dontShowAgain: Boolean
        ) : BoardIntent()

        /**
         * Carries the preset together with the pen and board state, the ChangeReason origin and a
         * persist flag, so one value holds everything needed to apply the theme.
         */
        data class ApplyThemePreset(
            val preset: ThemePreset,
            val penState: PenSettings,
            val boardState: BoardState,
            val origin: ChangeReason,
            val persist: Boolean
        ) : BoardIntent()

        data class SaveScaleControlPosition(
            val offsetX: Float,
            val offsetY: Float
        ) : BoardIntent()

        data class SaveUndoRedoPosition(
            val offsetX: Float,
            val offsetY: Float
        ) : BoardIntent()

        /**
         * Unlike its neighbours, this intent holds a live BoardSurfaceView object rather than
         * plain values.
         */
        data class InitializeBoard(
            val boardView: BoardSurfaceView
        ) : BoardIntent()

        /**
         * Omitting the delay gives 2000. ScheduleHide below has no default, so its callers must
         * always pass delayMs.
         */
        data class ScheduleScaleHide(val delay: Long = 2000L) : BoardIntent()

        object ResetTheme : BoardIntent()
        object ResetUndo : BoardIntent()
        object ResetPen : BoardIntent()
        object ResetEraser : BoardIntent()
        object ResetPageAnimation : BoardIntent()
        object ResetScale : BoardIntent()
        object ResetFingerDrawing : BoardIntent()
        object UndoStroke : BoardIntent()
        object RedoStroke : BoardIntent()
        object RefreshUndoRedo : BoardIntent()
        object RequestClearScreen : BoardIntent()
        object ClearBoard : BoardIntent()
        object ResetPosition : BoardIntent()
        object RestoreBackground : BoardIntent()
        data class ScheduleHide(val delayMs: Long) : BoardIntent()
        object CancelScheduledHide : BoardIntent()
    }

    // ===== Image Intents =====
    sealed class ImageIntent : EditorIntent() {
        data class ExecuteImageOperation(
            val action: ImageOperationType,
            val withBackground: Boolean
        ) : ImageIntent()
    }

    // ===== Status Intents =====
    sealed class StatusIntent : EditorIntent() {
        /**
         * Like the other object intents, these carry no data, so a handler can tell them apart
         * only by their type.
         */
        object StatusIdle : StatusIntent()
        object StatusSaving : StatusIntent()
        object StatusError : StatusIntent()
        /**
         * Both save intents carry the same GuidanceSettings payload. Only the subclass tells a
         * handler whether to debounce the save or write it at once.
         */
        data class SaveStatusDebounced(val state: GuidanceSettings) : StatusIntent()
        data class SaveStatusImmediately(val state: GuidanceSettings) : StatusIntent()
        /**
         * Both guide intents default to a delay of 0, while StartUndoHintTimer defaults to 2500.
         */
        data class SchedulePanGuide(val delayMs: Long = 0L) : StatusIntent()
        data class ScheduleToolbarGuide(val delayMs: Long = 0L) : StatusIntent()
        data class StartUndoHintTimer(val delayMs: Long = 2500L) : StatusIntent()
    }

    // ===== Panel Intents =====
    sealed class PanelIntent : EditorIntent() {
        object ShowPanel : PanelIntent()
        /**
         * Being protected, HidePanel and DismissPanel can be named only inside PanelIntent and its
         * subclasses. A `when` over PanelIntent elsewhere therefore needs an `else` branch.
         */
        protected object HidePanel : PanelIntent()
        protected object DismissPanel : PanelIntent()
        object ExpandPanel : PanelIntent()
        object CollapsePanel : PanelIntent()
        object TogglePanel : PanelIntent()
        /**
         * Carries the target visibility as an explicit flag rather than flipping the current
         * state.
         */
        data class UpdateScaleControlPanelVisibility(val isVisible: Boolean) : PanelIntent()
    }

    // ===== App Update Intents =====
    sealed class AppIntent : EditorIntent() {
        object CheckForUpdates : AppIntent()
    }

    // ===== Download Intents =====
    sealed class DownloadIntent : EditorIntent() {
        data class StartDownload(val url: String) : DownloadIntent()
        object PauseDownload : DownloadIntent()
        /**
         * Cancelling needs the numeric download id, while starting needs only the url.
         */
        data class CancelDownload(val downloadId: Long) : DownloadIntent()
        data class InstallApk(val apkPath: String) : DownloadIntent()
    }

    // ===== Message Intent =====
    sealed class MessageIntent : EditorIntent() {
        object ShowInfo : MessageIntent()
        object ShowWarning : MessageIntent()
        object ShowError : MessageIntent()
        /**
         * Pairs the message with a LogLevel, unlike ShowToast, which carries text alone.
         */
        data class Log(val message: String, val level: LogLevel) : MessageIntent()
        data class ShowToast(val message: String) : MessageIntent()
        data class RequestPermission(val permission: String) : MessageIntent()
    }
}
