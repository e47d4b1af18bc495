/*
 * Turns share-related editor actions into a new DoodleState plus a list of intents for side
 * effects. Choosing a platform records it, puts the save section into a saving state with a
 * progress message, and emits one ExecuteImageOperation intent. Toggling the background flag only
 * updates share state. Exiting the editor leaves state unchanged and emits CheckForUpdates. Any
 * other action gives null.
 */
package unnamed

class ShareDialogReducer : StateReducer {
    override fun reduce(state: DoodleState, action: EditorAction
    ): ReduceResult? {
        return when (action) {
        is EditorAction.ShareAction -> {
            val shareDialog = state.share

            when (action) {
                is EditorAction.ShareAction.SelectSharePlatform -> {
                    val platform = action.platform
                    // Exhaustive over both platforms: System maps to SYSTEM_SHARE and
                    // SaveToGallery maps to SAVE_TO_GALLERY.
                    val shareType = when (platform) {
                        SharePlatform.System -> ImageOperationType.SYSTEM_SHARE
                        SharePlatform.SaveToGallery -> ImageOperationType.SAVE_TO_GALLERY
                    }

                    // 设置平台并触发保存
                    val updatedShareDialog = shareDialog.copy(platform = platform)

                    // A gallery save picks one of two messages depending on withBackground, and
                    // sharing uses a third.
                    val saveProgressText = when (shareType) {
                        ImageOperationType.SAVE_TO_GALLERY -> if (shareDialog.withBackground) "正在保存图片..." else "正在保存签名..."
                        ImageOperationType.SYSTEM_SHARE -> "正在准备分享..."
                    }

                    // The intent reads withBackground from the state before the copy. Only
                    // platform changed, so the value is the same.
                    ReduceResult(
                        state.copy(
                            save = state.save.copy(
                                isSaving = true,
                                saveProgress = saveProgressText
                            ),
                            share = updatedShareDialog
                        ),
                        listOf(
                            EditorIntent.ImageIntent.ExecuteImageOperation(
                                shareType,
                                shareDialog.withBackground
                            )
                        )
                    )
                }
                is EditorAction.ShareAction.ToggleSaveBackground -> {
                    // Only the flag changes; saving is not started and no intent is emitted.
                    ReduceResult(state.copy(share = shareDialog.copy(withBackground = action.withBackground)), emptyList())
                }
            }
        }

        is EditorAction.MiscAction -> when (action) {
            is EditorAction.MiscAction.ExitEditor -> ReduceResult(state, listOf(EditorIntent.AppIntent.CheckForUpdates))
        }

        else -> null
    }
}
}
