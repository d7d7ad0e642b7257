/*
 * Adds two LiveData extensions: mapIfChange maps each source value and publishes only changed
 * results, and toFlowable exposes a LiveData as a lifecycle-bound Flowable.
 */
@file:JvmName("LiveDataExtentionKt")

package com.lanvaza.account

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.LiveDataReactiveStreams
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * 避免 Notify 一样的值
 */
fun <X, Y> LiveData<X>.mapIfChange(
        func: Function<X, Y>): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this, object : Observer<X> {
        override fun onChanged(t: X?) {
            val s = func.apply(t)
            // Uses equals, so a source emitting 1 then 1 notifies once, and a first result of null
            // is never published.
            if (result.value != s) {
                result.value = s
            }
        }
    })
    return result
}

fun <T> LiveData<T>.toFlowable(lifecycle: LifecycleOwner): Flowable<T> {
    // fromPublisher is Flowable's static method, so this returns a plain Flowable.
    return PublishProcessor.fromPublisher(LiveDataReactiveStreams.toPublisher(lifecycle, this))
}
