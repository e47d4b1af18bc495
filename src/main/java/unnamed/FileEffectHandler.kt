/*
 * FileEffectHandler turns file-related editor intents into side effects: each handled case
 * launches a coroutine on the store's scope, works through the business container's save,
 * autoSave, file, page, permission and fileIdManager services, and reports the outcome through the
 * screen. handle returns true once that coroutine is started and false for any intent it does not
 * list. Opening files and refreshing the list share the private openFile and loadFiles helpers;
 * below Android 10 they run only from a permission grant callback. Saving-then-resetting and
 * deleting the open file both clear the pages, reset the current board and push the same reset
 * state to the screen.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EditorIntent.FileIntent
import unnamed.EditorIntent.MessageIntent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles FileIntent cases using the store's coroutine scope, its business services and its
 * screen.
 */
internal class FileEffectHandler(
    private val store: DrawingStore
) : EffectHandler {

    /**
     * Both references are read from the store once, at construction, and reused by every case.
     */
    private val business = store.businessContainer
    private val screen = store.screen

    /**
     * The work runs in launched coroutines, so the method returns before any of it finishes. A
     * true result means the intent was accepted here, not that the operation succeeded.
     */
    override suspend fun handle(intent: EditorIntent): Boolean {
        when (intent) {
            is FileIntent.PrepareUnsavedWarning -> {
                store.scope.launch {
                    try {
                        // With no flags set, the target opens at once. Otherwise the raw content
                        // of the currently loaded file is read and handed to onFileLoaded together
                        // with the target.
                        val hasUnsavedChanges = AppSession.current().hasAnyFlag()
                        if (!hasUnsavedChanges) {
                            screen.openFileDirect(intent.targetFile)
                        } else {
                            val oldFileRawContent = business.file.readContent()
                            screen.onFileLoaded(intent.targetFile, oldFileRawContent)
                        }
                    } catch (e: Exception) {
                        // If the exception has no message, a fixed fallback text is shown in its
                        // place.
                        screen.showError("打开文件失败：${e.message ?: "未知错误"}")
                    }
                }
            }

            is FileIntent.FileOperationCompleted -> { }

            is FileIntent.SaveAsSourceEnhanced -> {
                store.scope.launch {
                    // The save runs on the IO dispatcher with no target name and the intent's
                    // saveAs flag.
                    val saveResult = withContext(Dispatchers.IO) {
                        business.save.saveToFile(targetFileName = null, saveAs = intent.saveAs)
                    }
                    when (saveResult) {
                        is FileResult.Success -> {
                            // Only after a successful save is the immediate auto-save run, also on
                            // IO, and only then is the screen told the file id.
                            withContext(Dispatchers.IO) {
                                business.autoSave.performImmediateSave()
                            }
                            screen.onFileSaved(saveResult.fileId)
                        }
                        is FileResult.Failure.VipRequired -> {
                            screen.showFailure(saveResult.message)
                        }
                        is FileResult.Failure.IoError -> {
                            screen.showFailure(saveResult.message)
                        }
                        is FileResult.Failure.PermissionDenied -> {
                            screen.showFailure(saveResult.message)
                        }
                    }
                }
            }

            is FileIntent.SaveAsSourceAndThenOpen -> {
                store.scope.launch {
                    try {
                        // Unlike the previous case, saveToFile runs on the launching dispatcher
                        // and gets no saveAs argument. Any exception is caught below and shown as
                        // a failure.
                        val saveResult = business.save.saveToFile(targetFileName = null)
                        when (saveResult) {
                            is FileResult.Success -> {
                                screen.onFileSaved(saveResult.fileId)
                                // The 300 ms pause separates the saved notification from opening
                                // the target file.
                                delay(300)
                                screen.openFileDirect(intent.targetFile)
                            }
                            is FileResult.Failure.VipRequired -> { screen.showFailure(saveResult.message) }
                            is FileResult.Failure.IoError -> { screen.showFailure(saveResult.message) }
                            is FileResult.Failure.PermissionDenied -> { screen.showFailure(saveResult.message) }
                        }
                    } catch (e: Exception) {
                        screen.showFailure("保存失败：${e.message}")
                    }
                }
            }

            is FileIntent.NewFile -> {
                store.scope.launch {
                    // A null board counts as empty, because isNullOrEmpty is true for a null shape
                    // list. One board with at least one shape is enough to continue.
                    val hasContent = AppSession.current().boards.values.any { !it?.copyShapes().isNullOrEmpty() }

                    if (!hasContent) {
                        store.dispatch(MessageIntent.ShowToast("暂无书写记录，不能保存空页面"))
                        return@launch
                    }

                    // A null id means the drawing was never saved, so a timestamped default name
                    // is offered instead of the loaded file's name.
                    val isNewFile = business.fileIdManager.currentFileId() == null

                    if (isNewFile) {
                        val defaultName = "画板_${
                            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                                .format(Date())
                        }"
                        screen.promptFileName(defaultName)
                    } else {
                        // A null name and an empty name both fall back to the same placeholder.
                        val fileName =
                            withContext(Dispatchers.IO) { business.file.getCurrentLoadedFileName() }
                                ?.ifEmpty { "未命名文件" } ?: "未命名文件"
                        screen.promptFileName(fileName)
                    }
                }
            }

            is FileIntent.SaveAndResetBoard -> {
                store.scope.launch {
                    try {
                        // The name comes from the intent, typically the one entered at the prompt
                        // from the NewFile case.
                        val saveResult = business.save.saveToFile(targetFileName = intent.fileName)
                        when (saveResult) {
                            is FileResult.Success -> {
                                screen.onFileSaved(saveResult.fileId)
                                withContext(Dispatchers.IO) { business.autoSave.performImmediateSave() }
                                // The loading indicator stays up through the 500 ms pause and the
                                // reset. The finally block below hides it on every path.
                                screen.showLoading()
                                delay(500)
                                // The id is read again after the pause, and the board is cleared
                                // only if isCurrentFile accepts it.
                                val currentFileId = business.fileIdManager.currentFileId()
                                if (business.fileIdManager.isCurrentFile(currentFileId)) {
                                    business.page.clear()
                                    AppSession.current().currentBoard?.reset(true)
                                    // The new drawing is no saved file yet, so its first save makes a new row.
                                    business.fileIdManager.update(null)
                                    AppSession.current()
                                    // The third argument is true only when fewer than 10 pages
                                    // remain after clearing.
                                    screen.update(1, 1, business.page.count() < 10, false, false)
                                    screen.update(false, false, false)
                                    screen.redraw()
                                }
                            }
                            is FileResult.Failure.VipRequired -> { screen.showFailure(saveResult.message) }
                            is FileResult.Failure.IoError -> { screen.showFailure(saveResult.message) }
                            is FileResult.Failure.PermissionDenied -> { screen.showFailure(saveResult.message) }
                        }
                    } finally {
                        // There is no catch here, so an exception still hides the loading
                        // indicator but is not shown as a failure message.
                        screen.hideLoading()
                    }
                }
            }

            is FileIntent.OpenFile -> {
                store.scope.launch {
                    // Below Android 10 the storage permission is requested first
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // openFile is a suspend function, so the grant callback starts a new
                        // coroutine on the store scope to call it.
                        business.permission.request(
                            onGranted = {
                                store.scope.launch { openFile(null, false) }
                            },
                            onDenied = {
                                screen.showError("需要存储权限来打开文件")
                            }
                        )
                    } else {
                        // From Android 10 on, no permission request is made and the file picker
                        // path runs directly with no file and quiet off.
                        openFile(null, false)
                    }
                }
            }

            is FileIntent.OpenFileEnhanced -> {
                // Same flow as OpenFile, but it passes the chosen file and sets quiet, which makes
                // openFile also push the file's metadata to the screen.
                store.scope.launch {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        business.permission.request(
                            onGranted = {
                                store.scope.launch { openFile(intent.file, true) }
                            },
                            onDenied = {
                                screen.showError("需要存储权限来打开文件")
                            }
                        )
                    } else {
                        openFile(intent.file, true)
                    }
                }
            }

            is FileIntent.RefreshFiles -> {
                store.scope.launch {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // The list is loaded only on grant. A denial shows an error through the
                        // logging display instead.
                        business.permission.request(
                            onGranted = {
                                store.scope.launch { loadFiles() }
                            },
                            onDenied = {
                                screen.show("需要存储权限来访问文件", LogLevel.ERROR)
                            }
                        )
                    } else {
                        loadFiles()
                    }
                }
            }

            is FileIntent.DeleteFile -> {
                store.scope.launch {
                    try {
                        // The current id is read before deleting, so the comparison uses the file
                        // that was open when the delete started.
                        val currentFileId = business.fileIdManager.currentFileId()
                        // An id that does not parse as a Long yields null, so such a file is
                        // never treated as the open one.
                        val fileIdFromName = intent.file.id.toLongOrNull()
                        val isDeletingCurrentFile =
                            fileIdFromName != null && fileIdFromName == currentFileId
                        val fileToDelete = intent.file.id
                        // getOrThrow turns a failed deletion result into an exception. The catch
                        // below then shows it, and both the board reset and the list reload are
                        // skipped.
                        withContext(Dispatchers.IO) { business.file.fileRepository.deleteFile(fileToDelete).getOrThrow() }
                        // The board is reset only when the deleted id matched the open file and
                        // isCurrentFile still accepts that id after the deletion.
                        if (isDeletingCurrentFile &&
                            business.fileIdManager.isCurrentFile(currentFileId)
                        ) {
                            business.page.clear()
                            AppSession.current().currentBoard?.reset(true)
                            AppSession.current()
                            screen.update(1, 1, business.page.count() < 10, false, false)
                            screen.update(false, false, false)
                            screen.redraw()
                        }
                        // The list is reloaded after every successful deletion, whether or not the
                        // open file was affected.
                        loadFiles()
                    } catch (e: Exception) {
                        screen.showError("删除失败：${e.message ?: "未知错误"}")
                    }
                }
            }

            is FileIntent.RenameFile -> {
                store.scope.launch {
                    try {
                        val success = withContext(Dispatchers.IO) {
                            business.file.fileRepository.renameFile(intent.file.id, intent.newName).isSuccess
                        }
                        // A Board with the new name is built only after the rename succeeds.
                        // A false result covers an existing name as well as other failures.
                        if (success) {
                            val renamedFile = Board.renamed(
                                oldFile = intent.file,
                                newName = intent.newName
                            )
                            screen.onRenamed(intent.file, renamedFile)
                            store.dispatch(MessageIntent.ShowToast("重命名成功"))
                        } else {
                            screen.showError("重命名失败：文件已存在或操作失败")
                        }
                    } catch (e: Exception) {
                        screen.showError("重命名失败：${e.message ?: "未知错误"}")
                    }
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * Reads the file list on IO. The title carries a placeholder text when the list is empty and
     * is null otherwise. Any exception is shown as an error entry instead of a list.
     */
    private suspend fun loadFiles() {
        try {
            val rawFiles = withContext(Dispatchers.IO) { business.file.getAllocatedFiles() }
            screen.showFiles(
                title = if (rawFiles.isEmpty()) "暂无文件" else null,
                loadedFiles = rawFiles,
            )
        } catch (e: Exception) {
            screen.show(
                "加载失败：${e.message ?: "未知错误"}",
                LogLevel.ERROR
            )
        }
    }

    /**
     * A null file with quiet false comes from OpenFile. A concrete file with quiet true comes from
     * OpenFileEnhanced.
     */
    private suspend fun openFile(file: Board?, quiet: Boolean) {
        try {
            // openFileInBackground is called on the Main dispatcher, and its Boolean result
            // decides whether the board is shown.
            val parsed = withContext(Dispatchers.Main) {
                openFileInBackground(file, business.file)
            }
            if (parsed) {
                // Restoring the texture is best effort and does not stop opening the file
                try {
                    val session = AppSession
                    // The background colour and texture value are read from the session after
                    // parsing, so they reflect the file just opened.
                    val currentId = session.current().viewport.backgroundColor
                    val md = session.current().viewport.textureType
                    // A stored texture value that matches no enum entry falls back to NONE.
                    val texture = TextureType.values().find { it.value == md } ?: TextureType.NONE
                    screen.notifyChange(
                        currentId,
                        texture,
                        EditorAction.ChangeReason.FileRestore
                    )
                } catch (e: Exception) {
                }
                screen.showBoard(file)
                // The non-null assertion relies on quiet being set only by OpenFileEnhanced, which
                // always passes the intent's file.
                if (quiet) {
                    file!!.let {
                        screen.updateFileInfo(
                            FileInfoSnapshot(
                                fileName = it.name,
                                relativePath = it.path,
                                createdAt = it.createdAt,
                                modifiedAt = it.modifiedAt,
                                fileSize = it.size,
                            )
                        )
                    }
                }
            } else {
                // A false parse result shows a generic failure without a reason. Thrown exceptions
                // are caught below and include their message.
                screen.showError("打开失败")
            }
        } catch (e: Exception) {
            screen.showError("打开失败：${e.message ?: "未知错误"}")
        }
    }
}
