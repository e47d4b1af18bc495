package unnamed;

/**
 * Trace point; marks nothing outside a debugger.
 */
public final class DebugTrace {
    public static void mark() {
    }
}
