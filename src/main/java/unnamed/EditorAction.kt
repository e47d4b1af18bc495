/*
 * Defines the closed set of messages the editor's store can receive, grouped into nested sealed
 * interfaces by area (colour picker, tools, board, files, pages, panels, guides, permissions,
 * session, feedback and others), so a when over EditorAction or over one group can be exhaustive.
 * A message with no values is a data object, and one with values is a data class. A message that
 * only shows a fixed value in its text is a plain class with hand-written equals, hashCode and
 * toString. Except for ShowPanel, which compares its panel number, those plain classes compare by
 * type alone or by a fixed field, so all instances of one such class are equal. ChangeSource at
 * the end is an alias for the same type.
 */
package unnamed

import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView

/**
 * 编辑器动作密封接口，按功能分组
 */
sealed interface EditorAction {

    /**
     * 通用动作
     */
    sealed interface GeneralAction : EditorAction

    /**
     * 通用消息类型
     */
    sealed interface CommonAction : EditorAction

    /**
     * 颜色选择器动作
     */
    sealed interface ColorPickerAction : EditorAction {
        /** 打开颜色选择对话框 */
        data object OpenColorPicker : ColorPickerAction

        /** 关闭颜色选择对话框 */
        data object CloseColorPicker : ColorPickerAction

        /** 确认颜色选择 */
        data object ConfirmColorPick : ColorPickerAction

        /** 临时选择颜色（滑动时） */
        data class TempSelectColor(val color: Int) : ColorPickerAction

        /** 切换颜色选择器标签页 */
        data class SwitchColorPickerTab(val tab: ColorPickerTab) : ColorPickerAction

        /** 添加收藏颜色 */
        data class AddFavoriteColor(val color: Int) : ColorPickerAction

        /** 删除收藏颜色 */
        data class RemoveFavoriteColor(val index: Int) : ColorPickerAction

        /** 选择收藏颜色 */
        data class SelectFavoriteColor(val color: Int) : ColorPickerAction

        /** 打开颜色选择器并加载颜色进行编辑 */
        data class OpenColorPickerForEdit(val colorIndex: Int) : ColorPickerAction
    }

    /**
     * 位置动作
     */
    sealed interface PositionAction : EditorAction {
        /** 位置更新 */
        data class UpdatePosition(
            val offsetX: Float, val offsetY: Float,
        ) : PositionAction
    }

    /**
     * 工具/模式选择动作
     */
    sealed interface ToolAction : EditorAction {
        /** 选择工具/模式（工具序号固定为 2） */
        class SelectTool : ToolAction {
            /**
             * Fixed at 2 for every instance and never set from outside, so a SelectTool carries no
             * tool choice of its own; equals and hashCode below both read this value.
             */
            val tool: Int = 2

            /**
             * Because tool is always 2, this returns true whenever other is any SelectTool; the
             * identity check only short-circuits the same case.
             */
            override fun equals(other: Any?): Boolean =
                this === other || (other is SelectTool && tool == other.tool)

            /**
             * Every instance passes the same argument to EnumSupport.hashCodeOf, so instances that
             * are equal by the rule above also get equal hashes.
             */
            override fun hashCode(): Int = EnumSupport.hashCodeOf(tool)

            /**
             * Prints the tool through EnumSupport.toolName instead of the raw number, so the log
             * text for tool 2 comes from that helper.
             */
            override fun toString(): String = "SelectTool(tool=" + EnumSupport.toolName(tool) + ")"
        }

        /** 切换锐利模式（开关值固定为 false） */
        class ToggleSharpMode : ToolAction {
            /**
             * The class has no fields, so any two ToggleSharpMode instances are equal; the
             * enabled=false in toString is text only.
             */
            override fun equals(other: Any?): Boolean = this === other || other is ToggleSharpMode

            /**
             * A constant hash fits type-only equality: every instance hashes to 0.
             */
            override fun hashCode(): Int = 0

            /**
             * The enabled value is fixed text; the class stores no flag.
             */
            override fun toString(): String = "ToggleSharpMode(enabled=false)"
        }

        /** 设置画笔颜色（携带数据） */
        data class SetPenColor(val color: Int) : ToolAction

        /** 设置画笔大小（携带数据） */
        data class SetPenSize(val size: Float) : ToolAction
    }

    /**
     * Messages about the drawing surface itself. InitBoard keeps a BoardSurfaceView reference
     * inside the action, so its generated equals and hashCode use that view's own equals and
     * hashCode, and anything holding the action also holds the view.
     */
    sealed interface BoardAction : EditorAction {
        /** 画板View初始化 */
        data class InitBoard(val boardView: BoardSurfaceView) : BoardAction

        /** 画板暂停 */
        data object BoardSuspended : BoardAction

        /** 画板恢复 */
        data object BoardResumed : BoardAction

        /** 关闭画板 */
        data object CloseBoard : BoardAction

        /** 重置画板 */
        data object ResetBoard : BoardAction

        /** 清除画布 */
        data object ClearCanvas : BoardAction

        /** 撤销一步 */
        data object UndoStroke : BoardAction

        /** 一笔画完（抬起最后一根手指） */
        data object DrawEnded : BoardAction

        /** 工具栏显示，hideAfterMs 后隐藏（沉浸模式；null 不隐藏） */
        data class ShowToolbars(val hideAfterMs: Long?) : BoardAction

        /** 重做一步 */
        data object RedoStroke : BoardAction

        /** 缩放变化（缩放值固定为 0） */
        class ScaleChanged : BoardAction {
            /**
             * Type-only equality: with no scale field, every ScaleChanged equals every other.
             */
            override fun equals(other: Any?): Boolean = this === other || other is ScaleChanged

            /**
             * 0f.toBits() is the bit pattern of positive zero, which is 0, so every instance
             * returns 0, matching the scale=0.0 shown in toString.
             */
            override fun hashCode(): Int = 0f.toBits()

            /**
             * The scale shown is fixed text matching the zero used by hashCode.
             */
            override fun toString(): String = "ScaleChanged(scale=0.0)"
        }

        /** 缩放结束（缩放值固定为 0） */
        class ScaleEnded : BoardAction {
            /**
             * Same type-only equality as ScaleChanged; the two classes never equal each other
             * because each checks only its own type.
             */
            override fun equals(other: Any?): Boolean = this === other || other is ScaleEnded

            /**
             * Also 0, so ScaleChanged and ScaleEnded share a hash while staying unequal, which
             * hash-based collections allow.
             */
            override fun hashCode(): Int = 0f.toBits()

            /**
             * Fixed text; the class stores no scale.
             */
            override fun toString(): String = "ScaleEnded(scale=0.0)"
        }

        /** 手指绘制开关 */
        data class SetFingerDrawingEnabled(val enabled: Boolean) : BoardAction

        /** 切换画布质地 */
        data class ChangeTextureType(val textureType: TextureType) : BoardAction

        /** 切换画布背景色 */
        data class ChangeBackgroundColor(val color: Int) : BoardAction
    }

    /**
     * 画笔动作
     */
    sealed interface PenAction : EditorAction {
        /** 设置画笔透明度 */
        data class SetPenAlpha(val alpha: Int) : PenAction

        /** 切换笔类型 */
        data class SwitchPenType(val penType: PenType) : PenAction
    }

    /**
     * 文件操作动作
     */
    sealed interface FileAction : EditorAction {
        /** 文件初始化 */
        data class OpenFile(val file: Board) : FileAction

        /** 文件已打开（携带元数据） */
        data class FileOpenedWithMetadata(val metadata: FileInfoSnapshot?) : FileAction

        /** 关闭文件（关闭画板） */
        data object CloseFile : FileAction

        /** 新建文件 */
        data object NewFile : FileAction

        /** 保存文件（保存到当前文件） */
        data object SaveFile : FileAction

        /** 另存为文件（保存到新文件） */
        data object SaveFileAs : FileAction

        /** 导出文件（导出到相册） */
        data object ExportFile : FileAction

        /** 导入文件（从相册导入） */
        data object ImportFile : FileAction

        /** 请求打开文件 */
        data class RequestOpenFile(val file: Board) : FileAction

        /** 请求删除文件 */
        data class RequestDelete(val file: Board) : FileAction

        /** 请求重命名文件 */
        data class RequestRename(val file: Board) : FileAction

        /** 确认重命名文件 */
        data class ConfirmRename(val file: Board, val newName: String) : FileAction

        /** 保存后打开文件 */
        data class SaveAndThenOpen(val targetFile: Board) : FileAction

        /**
         * Carries no Board, unlike RequestDelete(file), so this action alone does not say which
         * file is deleted.
         */
        data object ConfirmDelete : FileAction

        /**
         * Payload-free data object, so every send is the same singleton value.
         */
        data object CancelDelete : FileAction

        /**
         * Carries neither the file nor a new name, unlike RequestRename and ConfirmRename.
         */
        data object CancelRename : FileAction

        /**
         * Closes the dialog without carrying any choice, unlike SaveAndThenOpen, which names its
         * target Board.
         */
        data object DismissUnsavedDialog : FileAction
    }

    /**
     * 多页动作
     */
    sealed interface PageAction : EditorAction {
        /** 添加页面 */
        data object AddPage : PageAction

        /** 删除当前页 */
        data object DeletePage : PageAction

        /** 切换到指定页 */
        data class GoToPage(val page: Int) : PageAction

        /** 复制页面 */
        data object DuplicatePage : PageAction

        /** 上一页 */
        data object PreviousPage : PageAction
    }

    /**
     * 导航动作（页面列表等）
     */
    sealed interface NavigationAction : EditorAction {
        /** 打开页面列表 */
        data object OpenPageList : NavigationAction

        /** 关闭页面列表 */
        data object ClosePageList : NavigationAction
    }

    /**
     * 面板控制动作（panel 为面板枚举的序号）
     */
    sealed interface PanelAction : EditorAction {
        /** 显示工具面板 */
        class ShowPanel(val panel: Int) : PanelAction {
            /**
             * Equality compares the type and the panel.
             */
            override fun equals(other: Any?): Boolean =
                this === other || (other is ShowPanel && panel == other.panel)

            /**
             * The hash depends only on panel, so equal panels give equal hashes.
             */
            override fun hashCode(): Int = EnumSupport.hashCodeOf(panel)

            /**
             * Shows the panel through EnumSupport.panelName rather than the raw Int, while equals
             * above still compares the raw number.
             */
            override fun toString(): String = "ShowPanel(panel=" + EnumSupport.panelName(panel) + ")"
        }

        /** 切换面板可见性 */
        data class TogglePanel(val panel: Int) : PanelAction {
            /**
             * An explicit hashCode replaces the generated one, while the data class still
             * generates equals from panel; hashing the same panel value keeps the two in step.
             */
            override fun hashCode(): Int = EnumSupport.hashCodeOf(panel)

            /**
             * Replaces the generated text so the panel shows through EnumSupport.panelName. A
             * TogglePanel and a HidePanel with the same panel number stay unequal, because
             * data-class equals also checks the class.
             */
            override fun toString(): String = "TogglePanel(panel=" + EnumSupport.panelName(panel) + ")"
        }

        /** 隐藏工具面板 */
        data class HidePanel(val panel: Int) : PanelAction {
            /**
             * Same pattern as TogglePanel: generated equals on panel, and a hand-written hash from
             * that same value.
             */
            override fun hashCode(): Int = EnumSupport.hashCodeOf(panel)

            /**
             * Replaces the generated text with the panelName form, as in the two classes above.
             */
            override fun toString(): String = "HidePanel(panel=" + EnumSupport.panelName(panel) + ")"
        }

        /**
         * 重置面板可见性
         */
        data object ResetPanels : PanelAction
    }

    /**
     * 缩放控制动作
     */
    sealed interface ZoomAction : EditorAction {
        /** 重置缩放 */
        data object ResetZoom : ZoomAction

        /** 适应窗口 */
        data object FitZoom : ZoomAction
    }

    /**
     * 视图偏移动作
     */
    sealed interface OffsetAction : EditorAction {
        /** 偏移位置更新 */
        data class UpdatePosition(val offsetX: Float, val offsetY: Float) : OffsetAction
    }

    /**
     * Start-up requests that OnCreateInitCoroutine sends once the store exists.
     */
    sealed interface StartupAction : EditorAction {
        /** Takes the undo/redo state from the engine. */
        data object Refresh : StartupAction

        /** Restores the background of the board on screen. */
        data object LoadContent : StartupAction

        /** Reads the scale-control panel and guide preferences. */
        data object FetchPreferences : StartupAction
    }

    /**
     * The privacy policy at start: not yet agreed shows the dialog.
     */
    sealed interface PrivacyAction : EditorAction {
        /**
         * No payload; with Agreed these are the only two privacy messages, so a when over
         * PrivacyAction needs just these two branches.
         */
        data object ShowPrivacyDialog : PrivacyAction

        /**
         * Carries nothing, so the message itself records no detail of what was agreed.
         */
        data object Agreed : PrivacyAction
    }

    /**
     * 变更原因
     */
    enum class ChangeReason {
        /**
         * Ordinals follow declaration order, from Initialization at 0 to Unknown at 5; reordering
         * the entries changes the ordinal values and the order that compareTo gives.
         */
        Initialization,
        FileRestore,
        PageSwitch,
        Lifecycle,
        UserAction,
        Unknown;
    }

    /**
     * 引导管理动作
     */
    sealed interface GuideAction : EditorAction {
        /** 隐藏引导 */
        data object EndGuide : GuideAction

        /** 关闭缩放引导 */
        data class DismissPinchGuide(val skip: Boolean) : GuideAction

        /** 显示引导 */
        data object ShowPinchGuide : GuideAction

        /** 暂停引导 */
        data object PauseGuide : GuideAction

        /** 恢复引导 */
        data object ResumeGuide : GuideAction

        /** 重置所有引导状态 */
        data object ResetGuide : GuideAction

        /** 卸载状态 */
        data object HideStatus : GuideAction

        /** 显示引导 */
        data object ShowStatus : GuideAction

        /** 开始引导 */
        data object StartPinchGuide : GuideAction

        /** 工具栏引导已完成（skip 固定为 false） */
        class DismissToolbarGuide : GuideAction {
            /**
             * There is no skip field, so all DismissToolbarGuide instances are equal; the
             * skip=false in toString is fixed text.
             */
            override fun equals(other: Any?): Boolean = this === other || other is DismissToolbarGuide

            /**
             * A constant 0 stays consistent with type-only equality.
             */
            override fun hashCode(): Int = 0

            /**
             * Fixed text; no skip value is stored.
             */
            override fun toString(): String = "DismissToolbarGuide(skip=false)"
        }

        /** 状态恢复 */
        data class StatusRestored(val state: GuidanceSettings) : GuideAction

        /** 显示小手引导 */
        data object ShowGuideHint : GuideAction

        /** 工具栏动作引导触发 */
        class ToolbarTargetTriggered : GuideAction {
            /**
             * Type-only equality, matching the class-based hash below.
             */
            override fun equals(other: Any?): Boolean = this === other || other is ToolbarTargetTriggered

            /**
             * The hash depends on the type alone, as equals does.
             */
            override fun hashCode(): Int = javaClass.hashCode()

            /**
             * The stage=null is fixed text; the class has no stage field.
             */
            override fun toString(): String = "ToolbarTargetTriggered(stage=null)"
        }

        /** 显示工具栏动作引导 */
        data object ShowToolbarGuide : GuideAction

        /** 恢复默认引导状态(初始状态) */
        data object RestoreDefaultGuide : GuideAction
    }

    /**
     * 其他/杂项动作
     */
    sealed interface MiscAction : EditorAction {
        /** 退出编辑器 */
        data object ExitEditor : MiscAction
    }

    /**
     * Answers to confirmation dialogs. Only ConfirmClearWithPreference and ConfirmSaveAndReset
     * carry data, a Boolean and a file name; the others are data objects, each equal only to
     * itself.
     */
    sealed interface ConfirmAction : EditorAction {
        /** 丢弃 */
        data object ConfirmDiscard : ConfirmAction

        /** 用户勾选"不再提示" */
        data class ConfirmClearWithPreference(val dontShowAgain: Boolean) : ConfirmAction

        /** 保存文件并打开新文件 */
        data class ConfirmSaveAndReset(val fileName: String) : ConfirmAction

        /** 用户取消清空画布 */
        data object CancelClear : ConfirmAction

        /** 关闭确认对话框 */
        data object DismissConfirm : ConfirmAction

        /** 确认退出 */
        data object ConfirmExit : ConfirmAction

        /** 确认覆盖 */
        data object ConfirmOverwrite : ConfirmAction

        /** 关闭错误 */
        data object DismissError : ConfirmAction
    }

    /**
     * 权限行为
     */
    sealed interface PermissionAction : EditorAction {
        /** 权限已授予 */
        class PermissionGranted : PermissionAction {
            /**
             * No permission field, so every PermissionGranted equals every other, and the action
             * cannot say which permission was granted.
             */
            override fun equals(other: Any?): Boolean = this === other || other is PermissionGranted

            /**
             * The hash depends on the type alone, as equals does.
             */
            override fun hashCode(): Int = javaClass.hashCode()

            /**
             * The permission=null is fixed text; nothing is stored.
             */
            override fun toString(): String = "PermissionGranted(permission=null)"
        }

        /** 权限被拒绝 */
        class PermissionDenied : PermissionAction {
            /**
             * Type-only equality, like PermissionGranted; the two classes never compare equal to
             * each other.
             */
            override fun equals(other: Any?): Boolean = this === other || other is PermissionDenied

            /**
             * As with PermissionGranted, the hash depends on the type alone.
             */
            override fun hashCode(): Int = javaClass.hashCode()

            /**
             * Fixed text, as in PermissionGranted.
             */
            override fun toString(): String = "PermissionDenied(permission=null)"
        }
    }

    /**
     * Session管理动作
     */
    sealed interface SessionAction : EditorAction {
        /** 开始Session（首次进入App时） */
        data object StartSession : SessionAction

        /** 结束Session（退出App时） */
        data object EndSession : SessionAction

        /** 暂停Session计时（进入后台时） */
        data object PauseSession : SessionAction

        /**
         * Carries no direction, unlike StartSession, EndSession and PauseSession, whose names each
         * fix one outcome.
         */
        data object ToggleSession : SessionAction
    }

    /**
     * 反馈动作
     */
    sealed interface FeedbackAction : EditorAction {
        /** 显示错误 */
        class ShowError : FeedbackAction {
            /**
             * No message field, so all ShowError instances are equal and no error text can travel
             * in this action.
             */
            override fun equals(other: Any?): Boolean = this === other || other is ShowError

            /**
             * The hash depends on the type alone, as equals does.
             */
            override fun hashCode(): Int = javaClass.hashCode()

            /**
             * The message=null is fixed text; the class stores none.
             */
            override fun toString(): String = "ShowError(message=null)"
        }

        /** 关闭反馈对话框 */
        data object DismissFeedback : FeedbackAction

        /** 提交反馈 */
        data object RetryFeedback : FeedbackAction

        /** 显示加载提示 */
        class ShowLoading : FeedbackAction {
            /**
             * Same type-only equality as ShowError, so two ShowLoading sends always compare equal.
             */
            override fun equals(other: Any?): Boolean = this === other || other is ShowLoading

            /**
             * The hash depends on the type alone, as equals does.
             */
            override fun hashCode(): Int = javaClass.hashCode()

            /**
             * Fixed text; no loading message is stored.
             */
            override fun toString(): String = "ShowLoading(message=null)"
        }

        /** 隐藏反馈加载指示器 */
        data object HideLoading : FeedbackAction
    }

    /**
     * 分享动作
     */
    sealed interface ShareAction : EditorAction {
        /** 选择分享平台 */
        data class SelectSharePlatform(val platform: SharePlatform) : ShareAction

        /** 切换是否保存背景 */
        data class ToggleSaveBackground(val withBackground: Boolean) : ShareAction
    }

    /**
     * 橡皮动作
     */
    sealed interface EraserAction : EditorAction {
        /** 选择橡皮大小 */
        data class SelectEraserSize(val size: EraserSize) : EraserAction
    }
}

/** The older name of the editor's actions (FileListKt2, the VIP checks and other adapters send it). */
typealias ChangeSource = EditorAction
