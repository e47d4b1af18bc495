package unnamed

/** Hashes and prints the raw panel and tool codes of the editor actions and state. */
object EnumSupport {
    fun hashCodeOf(code: Int): Int = Integer.hashCode(code)
    fun panelName(code: Int): String = "PANEL_$code"
    fun toolName(code: Int): String = "TOOL_$code"
}
