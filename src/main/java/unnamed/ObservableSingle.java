/*
 * Observable2 that delivers to its subscriber the single value its source produces.
 * SingleValueObserver holds at most one value and sends it when the source completes. A second
 * value becomes an IllegalArgumentException, and no value becomes a NoSuchElementException,
 * because the constructor sets the default to null.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ObservableSingle<T> extends Observable2<T> {
    public final T defaultValue;
    public final ur1<? extends T> source;

    public ObservableSingle(hr1 source) {
        this.source = source;
        defaultValue = null;
    }

    /**
     * Wraps the subscriber in a new SingleValueObserver and subscribes that to the source through
     * a, so each subscription keeps its own state.
     */
    @Override
    public final void subscribeActual(uo2<? super T> observer) {
        SingleValueObserver<T> singleValueObserver = new SingleValueObserver<>(observer, defaultValue);
        source.a(singleValueObserver);
    }

    public static final class SingleValueObserver<T>
            implements Observer2<T>, Disposable2 {
        public final T defaultValue;
        public final uo2<? super T> downstream;
        /**
         * Set by the first terminal event; later values and completions are ignored, and a later
         * error goes to ve2.b instead of downstream.
         */
        public boolean done;
        public Disposable2 upstream;
        public T value;

        public SingleValueObserver(uo2<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final void onSubscribe(Disposable2 d) {
            if (a70.h(upstream, d)) {
                upstream = d;
                downstream.b(this);
            }
        }

        @Override
        public final void onComplete() {
            if (!done) {
                done = true;
                T localValue = value;
                // The value is cleared before it is emitted, and a null value falls back to
                // defaultValue.
                value = null;
                if (localValue == null) {
                    localValue = defaultValue;
                }
                uo2<? super T> observer = downstream;
                if (localValue != null) {
                    observer.c(localValue);
                } else {
                    observer.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public final void onSuccess(T t) {
            if (!done) {
                // A second onSuccess ends the sequence: upstream is disposed and downstream gets
                // an error instead of any value.
                if (value != null) {
                    done = true;
                    upstream.dispose();
                    IllegalArgumentException
                            exception =
                            new IllegalArgumentException("Sequence contains more than one element!");
                    downstream.onError(exception);
                    return;
                }
                value = t;
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            if (done) {
                ve2.b(throwable);
                return;
            }
            done = true;
            downstream.onError(throwable);
        }
    }
}
