/*
 * Declares board storage operations: a plain token getter, a save taking name, path, pixel size,
 * zoom limit and optional UTC start, and Result-wrapped fetch, create, delete and lookup calls.
 */
package unnamed

import kotlin.Result as Result3

interface BoardRepository {
    fun getToken(): String
    suspend fun saveBoard(
        name: String,
        path: String,
        widthPx: Int,
        heightPx: Int,
        maxZoomLevel: Int,
        startTimeUtc: Long?
    )

    suspend fun fetchBoards(): Result3<List<Board>>
    suspend fun createBoard(userId: String, boardName: String): Result3<Board>
    suspend fun deleteBoard(boardId: String): Result3<Boolean>
    suspend fun getBoardName(userId: String): Result3<String>
    suspend fun getBoard(name: String): Result3<Board>
}
