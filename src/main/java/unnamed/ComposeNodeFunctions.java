package unnamed;

import java.util.concurrent.Callable;

/**
 * The empty background step before a file is opened on the main thread.
 */
public final class ComposeNodeFunctions implements Callable<Boolean> {
    @Override
    public Boolean call() {
        return Boolean.TRUE;
    }
}
