/*
 * Turns editor file actions into a new DoodleState plus intents to run, changing nested file, save
 * and dialog parts through copy and leaving the incoming state as it was. Delete and rename follow
 * request, confirm and cancel steps: request sets the flag and target, confirm and cancel both
 * clear them, and only confirm emits a file intent. A null result marks any action without a
 * branch here, whether or not it is a file action.
 */
package unnamed

/**
 * 事件 Reducer
 */
class EditorEventReducer : EditorReducer {
    override fun reduce(state: DoodleState, action: EditorAction): ReducerResult? {
        return when (action) {
            is EditorAction.FileAction -> when (action) {
                is EditorAction.FileAction.NewFile -> {
                    // Only loadedFile is reset, so other file fields such as fileMetadata are
                    // kept; the log intent is emitted before the NewFile intent that does the
                    // work.
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                loadedFile = null
                            )
                        ),
                        intents = listOf(
                            EditorIntent.MessageIntent.Log("Cleared loaded file state - user started new drawing", LogLevel.INFO),
                            EditorIntent.FileIntent.NewFile
                        )
                    )
                }
                is EditorAction.FileAction.FileOpenedWithMetadata -> {
                    // Stores action.metadata on the file state and emits only a log intent,
                    // leaving loading flags untouched.
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                fileMetadata = action.metadata
                            )
                        ),
                        intents = listOf(
                            EditorIntent.MessageIntent.Log("File metadata stored, waiting for FileLoadCompleted event", LogLevel.INFO)
                        )
                    )
                }
                is EditorAction.FileAction.CloseFile -> {
                    // Closing leaves state unchanged and only asks for the file list to refresh.
                    ReducerResult(
                        state = state,
                        intents = listOf(
                            EditorIntent.FileIntent.RefreshFiles
                        )
                    )
                }
                is EditorAction.FileAction.OpenFile -> {
                    // 文件已打开时忽略
                    if (state.file.isFileOpen) {
                        // An empty intent list is still a non-null result, so the action counts as
                        // handled rather than falling through to null.
                        ReducerResult(
                            state = state,
                            intents = emptyList()
                        )
                    } else {
                        // isLoading is set before the open intent runs; no branch in this reducer
                        // sets it back to false.
                        ReducerResult(
                            state = state.copy(
                                file = state.file.copy(
                                    isLoading = true,
                                    loadingMessage = "正在打开文件..."
                                )
                            ),
                            intents = listOf(EditorIntent.FileIntent.OpenFileEnhanced(action.file))
                        )
                    }
                }
                is EditorAction.FileAction.RequestDelete -> {
                    // Stores the target so a later ConfirmDelete can read it; nothing is deleted
                    // until then.
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                showDeleteDialog = true,
                                deleteTarget = action.file
                            )
                        ),
                        intents = emptyList()
                    )
                }
                is EditorAction.FileAction.ConfirmDelete -> {
                    // deleteTarget is read from the incoming state, which copy does not change, so
                    // target X gives DeleteFile(X), while a null target only closes the dialog.
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                showDeleteDialog = false,
                                deleteTarget = null
                            )
                        ),
                        intents = state.file.deleteTarget?.let {
                            listOf(EditorIntent.FileIntent.DeleteFile(it))
                        } ?: emptyList()
                    )
                }
                is EditorAction.FileAction.CancelDelete -> {
                    // Clears the same fields as ConfirmDelete but emits nothing, so the stored
                    // target is dropped.
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                showDeleteDialog = false,
                                deleteTarget = null
                            )
                        ),
                        intents = emptyList()
                    )
                }
                is EditorAction.FileAction.RequestRename -> {
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                showRenameDialog = true,
                                renameTarget = action.file
                            )
                        ),
                        intents = emptyList()
                    )
                }
                is EditorAction.FileAction.ConfirmRename -> {
                    // Unlike delete, the rename intent takes the file and new name from the action
                    // itself, not from renameTarget, which is cleared regardless.
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                showRenameDialog = false,
                                renameTarget = null
                            )
                        ),
                        intents = listOf(
                            EditorIntent.FileIntent.RenameFile(action.file, action.newName)
                        )
                    )
                }
                is EditorAction.FileAction.CancelRename -> {
                    // Closes the dialog and drops renameTarget without any intent.
                    ReducerResult(
                        state = state.copy(
                            file = state.file.copy(
                                showRenameDialog = false,
                                renameTarget = null
                            )
                        ),
                        intents = emptyList()
                    )
                }
                is EditorAction.FileAction.RequestOpenFile -> {
                    // 仅发出意图
                    ReducerResult(
                        state = state,
                        intents = listOf(EditorIntent.FileIntent.PrepareUnsavedWarning(action.file))
                    )
                }
                is EditorAction.FileAction.SaveAndThenOpen -> {
                    // Marks saving and hides the unsaved-changes dialog in one step, then hands
                    // the target file to an intent that saves first and opens it afterwards.
                    ReducerResult(
                        state = state.copy(
                            save = state.save.copy(
                                isSaving = true
                            ),
                            dialog = state.dialog.copy(
                                showUnsavedDialog = false
                            )
                        ),
                        intents = listOf(EditorIntent.FileIntent.SaveAsSourceAndThenOpen(action.targetFile))
                    )
                }
                // Save and the drawer's save-as both take the handler's save-as path; save-as writes a new file
                is EditorAction.FileAction.SaveFile, is EditorAction.FileAction.SaveFileAs -> {
                    // Existing file names go in as a set, so duplicate names collapse; the last
                    // argument is true only for SaveFileAs. State is returned unchanged.
                    ReducerResult(
                        state = state,
                        intents = listOf(
                            EditorIntent.FileIntent.SaveAsSourceEnhanced(
                                state.file.files.map { it.name }.toSet(),
                                state.board.backgroundColor,
                                state.page,
                                action is EditorAction.FileAction.SaveFileAs
                            )
                        )
                    )
                }
                is EditorAction.FileAction.DismissUnsavedDialog -> {
                    // Clears the pending file and action along with the dialog flag, so a
                    // dismissed prompt leaves nothing queued.
                    ReducerResult(
                        state = state.copy(
                            dialog = state.dialog.copy(
                                showUnsavedDialog = false,
                                pendingFile = null,
                                pendingAction = null
                            )
                        ),
                        intents = emptyList()
                    )
                }
                else -> null
            }
            else -> null
        }
    }
}
