/*
 * Replacement for the private cn.invincible.rui library: the transformer bindToLifecycle returns.
 * It ends an Observable or a Flowable when its screen signals the end of its life.
 */
package cn.invincible.rui.apputil.base.lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.reactivestreams.Publisher;

public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {

    private final Observable<?> mEnd;

    /**
     * @param end emits once when the screen ends; a stream composed after that ends at once if
     *            end replays its item (a BehaviorSubject)
     */
    public LifecycleTransformer(Observable<?> end) {
        mEnd = end;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(mEnd);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.takeUntil(mEnd.toFlowable(BackpressureStrategy.LATEST));
    }
}
