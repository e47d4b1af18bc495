/*
 * Holds a started and a destroyed state and passes each change to the registered LifecycleObserver
 * objects. Observers are held in a weak set, so one that is no longer referenced elsewhere drops
 * out on its own. start, stop and destroy first set the state, then call every observer in
 * Snapshots.copyOf(observers).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleOwner {
    public boolean destroyed;
    public boolean started;
    /**
     * Weak keys: the set doesn't keep an observer alive.
     */
    public final Set<LifecycleObserver> observers = Collections.newSetFromMap(new WeakHashMap());

    /**
     * started is left as it is; addObserver checks destroyed first, so it still wins.
     */
    public final void destroy() {
        destroyed = true;
        for (LifecycleObserver lifecycleObserver : (ArrayList<LifecycleObserver>) Snapshots.copyOf(observers)) {
            lifecycleObserver.onDestroy();
        }
    }

    @Override // unnamed.LifecycleOwner
    public final void addObserver(LifecycleObserver lifecycleObserver) {
        // A new observer gets the current state at once: onDestroy once destroyed, otherwise
        // onStart if started, otherwise onStop.
        observers.add(lifecycleObserver);
        if (destroyed) {
            lifecycleObserver.onDestroy();
        } else if (started) {
            lifecycleObserver.onStart();
        } else {
            lifecycleObserver.onStop();
        }
    }

    @Override // unnamed.LifecycleOwner
    public final void removeObserver(LifecycleObserver lifecycleObserver) {
        observers.remove(lifecycleObserver);
    }

    public final void start() {
        started = true;
        for (LifecycleObserver lifecycleObserver : (ArrayList<LifecycleObserver>) Snapshots.copyOf(observers)) {
            lifecycleObserver.onStart();
        }
    }

    public final void stop() {
        started = false;
        for (LifecycleObserver lifecycleObserver : (ArrayList<LifecycleObserver>) Snapshots.copyOf(observers)) {
            lifecycleObserver.onStop();
        }
    }
}
