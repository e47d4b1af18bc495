package unnamed;

/**
 * Small shared helpers: the drawing type of a board mode, and string joining.
 */
public final class ModeUtil {
    /**
     * The stroke type a mode starts: 1 draws, 2 erases. Mode 3 erases too, with any pointer.
     */
    public static int ordinal(int mode) {
        return mode == 3 ? 2 : mode;
    }

    public static int typeOf(int mode) {
        return ordinal(mode);
    }

    /** Writes a message of the editor to the log. */
    public static void showMessage(String message) {
        android.util.Log.i("Doodle", message);
    }

    public static StringBuilder concatWithSeparator(String first, String separator) {
        return new StringBuilder().append(first).append(separator);
    }

    /** base + (to - from) * fraction. */
    public static float lerp(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
}
