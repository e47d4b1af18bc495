package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveBusiness(
    val repository: DatabaseFileRepository,
    val fileIdManager: FileIdManager
) {

    companion object {

        @JvmStatic
        fun getDefaultInstance(): App {
            return App.getInstance()
        }
    }

    suspend fun saveToFile(fileId: String): FileResult {

        val logoBean = getDefaultInstance().viewport.width
        val boardStore = getDefaultInstance().boardStore

        // Without a boardStore, this falls back to one page at index 0.
        val pageCount = boardStore?.pageCount() ?: 1
        val currentIndex = boardStore?.currentIndex() ?: 0

        // PageState gets a one-based page number, so index 0 becomes page 1.
        val savePage = SaveAsSourceFileCoroutine(
            logoBean,
            PageState(currentIndex + 1, pageCount),
            this,
            fileId
        )

        // The save runs on the IO dispatcher instead of the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            savePage()
        }
    }

    suspend fun saveAsImage(): String? {

        val token = repository.getToken()

        val result = withContext(Dispatchers.IO) {
            SaveImageCoroutine(this@SaveBusiness, token)()
        }

        // The cast does not check element types, and first() throws on an empty list.
        @Suppress("UNCHECKED_CAST")
        val images = result as List<String>?

        return images?.first()
    }
}
