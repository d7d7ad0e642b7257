/*
 * A catch-all observer for every RxJava 2 source type that discards values and completion and only
 * logs errors through AppLogger; create returns a new instance usable for any value type.
 */
package com.lanvaza.reactivex;

import com.lanvaza.utils.AppLogger;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LoggingSubscriber<T>
        implements CompletableObserver, MaybeObserver<T>, SingleObserver<T>, Observer<T>, Subscriber<T> {
    public static <T> LoggingSubscriber<? super T> create() {
        return new LoggingSubscriber<>();
    }

    LoggingSubscriber() {
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requests Integer.MAX_VALUE items up front, so a Flowable can keep emitting without
        // further requests.
        s.request(Integer.MAX_VALUE);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T value) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.error("Lanvaza", e, e);
    }
}
