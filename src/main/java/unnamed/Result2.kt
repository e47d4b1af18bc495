package unnamed

/** How an image operation ended, with the message that the screen shows. */
sealed class Result2 {
    data class Success(val message: String) : Result2()
    data class Error(val message: String) : Result2()
}
