package unnamed

object StringHelpers {
    /** Appends the last value and the closing character, and returns the text. */
    fun appendClosing(builder: StringBuilder, value: Any?, closing: Char): String =
        builder.append(value).append(closing).toString()
}
