/*
 * Builds object pools that create objects on demand and reset them on return. FactoryPool wraps a
 * pool: acquire takes a pooled object or asks the factory for a new one, and release resets the
 * object before handing it back. Objects implementing Poolable have their state holder's inPool
 * flag kept in step on both paths.
 */
package unnamed;

import android.util.Log;

public final class FactoryPools {

    /**
     * Resetter that leaves the object unchanged, for pools whose objects need no clearing.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {
        }
    };

    public interface Poolable {

        public abstract StateVerifier.StateHolder getStateHolder();
    }

    public interface Resetter<T> {

        public abstract void reset(T t);
    }

    public interface ObjectFactory<T> {

        public abstract T create();
    }

    public static final class FactoryPool<T> implements Pool<T> {

        public final Pool<T> pool;

        public final ObjectFactory<T> factory;

        public final Resetter<T> resetter;

        public FactoryPool(SimplePool pool, ObjectFactory<T> factory, Resetter<T> resetter) {
            super();
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final boolean release(T element) {
            if (element instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) element).getStateHolder().inPool = true;
            }
            this.resetter.reset(element);
            return pool.release(element);
        }

        @Override
        public final T acquire() {
            // An empty pool gives null, and a new object is then made by the factory.
            Object result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // Marked as out of the pool whether it came from the pool or the factory.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateHolder().inPool = false;
            }
            return (T) result;
        }
    }
}
