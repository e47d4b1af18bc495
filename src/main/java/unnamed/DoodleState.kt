/*
 * Holds one immutable snapshot of the doodle screen's settings, split into nested state objects.
 * Every field has a default, so an empty constructor gives a complete starting state. Copies with
 * changes come from the data class copy method. Small helpers read the panel code and the lock and
 * read-only flags. hashCode and toString are overridden so that currentPanel goes through
 * EnumSupport instead of being used as a raw Int.
 */
package unnamed

/**
 * 涂鸦状态
 */
data class DoodleState(
    // 主题设置
    val theme: ThemePreset = ThemePreset(
        -14736852,
        TextureType.NONE,
        true,
        PenType.STEEL_PEN,
        PenType.STEEL_PEN.defaultConfig
    ),
    // 画笔设置
    val pen: PenSettings = PenSettings(),
    // 橡皮擦设置
    val eraser: EraserState = EraserState(),
    // 画板设置
    val board: BoardState = BoardState(),
    // 文件设置
    val file: FileSettings = FileSettings(),
    // 保存设置
    val save: SaveState = SaveState(),
    // 用户状态
    val user: UserState = UserState(),
    // 分享设置
    val share: ShareSettings = ShareSettings(),
    // 页面设置
    val page: PageState = PageState(),
    // 对话框设置
    val dialog: DialogSettings = DialogSettings(),
    // 系统设置
    val system: SystemSettings = SystemSettings(),
    // 抽屉设置
    val drawer: DrawerSettings = DrawerSettings(false),
    // 撤销重做位置
    val undoRedoPosition: UndoRedoPosition = UndoRedoPosition(0.0f, 0.0f),
    // 缩放控制位置
    val scaleControlPosition: ScaleControlPosition = ScaleControlPosition(0.0f, 0.0f),
    // 引导状态
    val guidance: GuidanceSettings = GuidanceSettings(),
    // 更新设置
    val update: UpdateSettings = UpdateSettings(),
    // 当前面板
    val currentPanel: Int = 0
) {
    /**
     * Panel codes are plain Ints compared against fixed values; the default 0 matches neither
     * helper.
     */
    fun isPanelSix(): Boolean = currentPanel == 6
    fun isPanelEight(): Boolean = currentPanel == 8
    /**
     * Saving needs both conditions: a locked system or a read-only file each blocks it on its own.
     */
    fun canSaveFile(): Boolean {
        return !system.isLocked && !file.isReadOnly
    }

    /**
     * Folds the fields with a multiplier of 31 in declaration order, so reordering terms changes
     * every hash. Equal states still hash equally because the same currentPanel Int always takes
     * the same branch. A panel of 0 adds nothing, so a default state hashes to the nested fold
     * times 31.
     */
    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = result * 31 + pen.hashCode()
        result = result * 31 + eraser.hashCode()
        result = result * 31 + board.hashCode()
        result = result * 31 + file.hashCode()
        result = result * 31 + save.hashCode()
        result = result * 31 + user.hashCode()
        result = result * 31 + share.hashCode()
        result = result * 31 + page.hashCode()
        result = result * 31 + dialog.hashCode()
        result = result * 31 + system.hashCode()
        result = result * 31 + drawer.hashCode()
        result = result * 31 + undoRedoPosition.hashCode()
        result = result * 31 + scaleControlPosition.hashCode()
        result = result * 31 + guidance.hashCode()
        result = result * 31 + update.hashCode()
        // 0 表示没有当前面板
        return result * 31 + (if (currentPanel == 0) 0 else EnumSupport.hashCodeOf(currentPanel))
    }

    /**
     * Only currentPanel is printed through EnumSupport.panelName; each nested state prints with
     * its own toString.
     */
    override fun toString(): String =
        "DoodleState(theme=$theme, pen=$pen, eraser=$eraser, board=$board, file=$file, save=$save, user=$user, " +
            "share=$share, page=$page, dialog=$dialog, system=$system, drawer=$drawer, " +
            "undoRedoPosition=$undoRedoPosition, scaleControlPosition=$scaleControlPosition, guidance=$guidance, " +
            "update=$update, currentPanel=${EnumSupport.panelName(currentPanel)})"
}
