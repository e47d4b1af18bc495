/*
 * Shares one cached thread pool. The static executor is created when the class loads, and every
 * instance's executor field points to that same pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    public final ExecutorService executor = ThreadPools.DEFAULT_EXECUTOR;
}
