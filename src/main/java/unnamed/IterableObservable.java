/*
 * Emits each element of an Iterable to an observer, then completes. Failures from iterator(),
 * hasNext(), next() or a null element go to onError after fatal errors are rethrown. If the
 * observer accepts synchronous fusion during onSubscribe, the push loop is skipped and the
 * observer pulls elements through poll() instead. The disposed flag is rechecked between steps, so
 * disposing stops emission.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class IterableObservable<T> extends Observable<T> {
    public final Iterable<? extends T> source;

    public IterableObservable(ArrayList source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        EmptyDisposable disposable = EmptyDisposable.INSTANCE;
        Iterator<? extends T> iterator;
        
        try {
            // Per the Observer contract onSubscribe must come before onError, so failures here
            // first hand over the empty disposable.
            iterator = source.iterator();
        } catch (Throwable e) {
            ErrorUtils.throwIfFatal(e);

            observer.onSubscribe(disposable);
            observer.onError(e);
            return;
        }

        boolean hasNext;
        
        try {
            hasNext = iterator.hasNext();
        } catch (Throwable e) {
            ErrorUtils.throwIfFatal(e);

            observer.onSubscribe(disposable);
            observer.onError(e);
            return;
        }

        // An empty source completes at once without creating an IteratorDisposable.
        if (!hasNext) {
            observer.onSubscribe(disposable);
            observer.onComplete();
            return;
        }

        IteratorDisposable<T> iteratorDisposable = new IteratorDisposable<>(observer, iterator);
        
        observer.onSubscribe(iteratorDisposable);

        // When the downstream fused synchronously it pulls through poll() instead.
        if (!iteratorDisposable.fusionEnabled) {
            while (true) {
                // Checked before each next(), so disposing from onSubscribe or from an earlier
                // onNext stops the loop before another element is pulled.
                if (iteratorDisposable.disposed) {
                    return;
                }

                T value;

                try {
                    value = iteratorDisposable.iterator.next();
                    CheckUtils.requireNonNull(value, "The iterator returned a null value");
                } catch (Throwable e) {
                    ErrorUtils.throwIfFatal(e);

                    iteratorDisposable.downstream.onError(e);
                    return;
                }

                iteratorDisposable.downstream.onNext(value);

                if (iteratorDisposable.disposed) {
                    return;
                }

                try {
                    hasNext = iteratorDisposable.iterator.hasNext();
                } catch (Throwable e) {
                    ErrorUtils.throwIfFatal(e);

                    iteratorDisposable.downstream.onError(e);
                    return;
                }

                if (!hasNext) {
                    // Disposal during the last onNext or hasNext suppresses onComplete.
                    if (!iteratorDisposable.disposed) {
                        iteratorDisposable.downstream.onComplete();
                    }
                    break;
                }
            }
        }
    }

    public static final class IteratorDisposable<T> extends gg<T> {
        public final Observer<? super T> downstream;
        public final Iterator<? extends T> iterator;
        /**
         * Volatile because dispose may be called from a thread other than the emitting loop.
         */
        public volatile boolean disposed;
        public boolean fusionEnabled;
        public boolean firstPoll;
        public boolean done;
        
        public IteratorDisposable(Observer<? super T> downstream, Iterator<? extends T> iterator) {
            this.downstream = downstream;
            this.iterator = iterator;
        }

        @Override
        public final void a() {
            disposed = true;
        }

        @Override
        public final void clear() {
            done = true;
        }

        @Override
        public final int d(int mode) {
            // Only the sync bit is accepted: mode 3 returns 1 and turns fusion on, while mode 2
            // returns 0 and leaves the push loop in charge.
            boolean match = (mode & 1) != 0;

            if (match) {
                fusionEnabled = true;
            }

            return match ? 1 : 0;
        }

        @Override
        public final boolean isEmpty() {
            // True only after clear() or after poll() has found the iterator exhausted.
            return done;
        }

        @Override
        public final T poll() {
            if (done) {
                return null;
            }

            // The first poll skips hasNext(), because subscribeActual already confirmed an element
            // before subscribing; later polls check it and mark done at the end.
            if (firstPoll) {
                if (!iterator.hasNext()) {
                    done = true;
                    return null;
                }
            } else {
                firstPoll = true;
            }

            T next = iterator.next();
            CheckUtils.requireNonNull(next, "The iterator returned a null value");

            return next;
        }
    }
}
