package unnamed;

/**
 * Wall clock in milliseconds that never repeats a value, so stroke times can serve as item ids.
 */
public final class Clock {
    private static long last;

    public static synchronized long now() {
        long time = System.currentTimeMillis();
        last = time > last ? time : last + 1;
        return last;
    }
}
