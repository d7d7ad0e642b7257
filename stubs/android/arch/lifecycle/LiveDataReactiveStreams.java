// Stand-in for android.arch.lifecycle:reactivestreams (LiveDataReactiveStreams), which no registry serves.
// Only the member the app calls: toPublisher.
package android.arch.lifecycle;

import android.arch.core.executor.ArchTaskExecutor;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LiveDataReactiveStreams {

    private LiveDataReactiveStreams() {
    }

    /**
     * Each subscriber observes the LiveData on the main thread while the owner is active. A value
     * that arrives with no outstanding demand is kept (only the latest) and delivered on the next
     * request; a request of zero or less fails the subscriber.
     */
    public static <T> Publisher<T> toPublisher(final LifecycleOwner lifecycle, final LiveData<T> liveData) {
        return subscriber -> subscriber.onSubscribe(new LiveDataSubscription<>(subscriber, lifecycle, liveData));
    }

    private static final class LiveDataSubscription<T> implements Subscription, Observer<T> {
        private final Subscriber<? super T> subscriber;
        private final LifecycleOwner lifecycle;
        private final LiveData<T> liveData;
        private boolean canceled;
        private long requested;
        private T latest;

        LiveDataSubscription(Subscriber<? super T> subscriber, LifecycleOwner lifecycle, LiveData<T> liveData) {
            this.subscriber = subscriber;
            this.lifecycle = lifecycle;
            this.liveData = liveData;
        }

        @Override
        public void onChanged(T value) {
            if (canceled) {
                return;
            }
            if (requested > 0) {
                latest = null;
                subscriber.onNext(value);
                if (requested != Long.MAX_VALUE) {
                    requested--;
                }
            } else {
                latest = value;
            }
        }

        @Override
        public void request(final long n) {
            ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                if (canceled) {
                    return;
                }
                if (n <= 0L) {
                    canceled = true;
                    liveData.removeObserver(this);
                    subscriber.onError(new IllegalArgumentException("Non-positive request"));
                    return;
                }
                requested = requested + n >= requested ? requested + n : Long.MAX_VALUE;
                if (latest != null) {
                    onChanged(latest);
                }
                // A no-op once this observer is registered.
                liveData.observe(lifecycle, this);
            });
        }

        @Override
        public void cancel() {
            ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                if (!canceled) {
                    canceled = true;
                    liveData.removeObserver(this);
                    latest = null;
                }
            });
        }
    }
}
