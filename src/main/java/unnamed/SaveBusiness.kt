/*
 * Saves the doodle board through helpers that run on Dispatchers.IO. saveToFile writes the current
 * page as a source file, and saveAsImage returns the first path produced. Board state is read from
 * DoodleBoardManager's shared instance before the switch to the IO thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveBusiness(
    val repository: DatabaseFileRepository,
    val fileIdManager: FileIdManager
) {

    companion object {

        @JvmStatic
        fun getDefaultInstance(): DoodleBoardManager {
            return DoodleBoardManager.getInstance()
        }
    }

    suspend fun saveToFile(targetFileName: String?, saveAs: Boolean = false): FileResult {

        val logoBean = getDefaultInstance().viewport.backgroundColor
        val boardStore = getDefaultInstance().boardStore

        // Without a board store, one page at index 0 is assumed, so PageState gets (1, 1).
        val pageCount = boardStore?.count() ?: 1
        val currentIndex = boardStore?.currentIndex() ?: 0

        // The page number is currentIndex + 1; for example, index 2 of 5 pages gives PageState(3,
        // 5).
        val savePage = suspend {
            saveAsSourceFile(
                PageState(currentIndex + 1, pageCount),
                logoBean,
                this,
                targetFileName,
                saveAs
            )
        }

        return withContext(Dispatchers.IO) {
            savePage()
        }
    }

    suspend fun saveAsImage(): String? {

        val token = repository.generateFileName()

        // The helper receives this SaveBusiness and the generated name; its result is untyped and
        // is cast below.
        val result = withContext(Dispatchers.IO) {
            saveImageCoroutine(this@SaveBusiness, token)
        }

        // The cast does not check element types, and an empty list yields null.
        @Suppress("UNCHECKED_CAST")
        val images = result as List<String>?

        return images?.firstOrNull()
    }
}
