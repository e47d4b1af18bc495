/*
 * Declares start, stop and destroy callbacks and a query for whether the implementer is running.
 */
package unnamed;

public interface Lifecycle {
    void onStart();
    void onStop();
    void onDestroy();
    boolean isRunning();
}
