package com.hp.marykay.service

import androidx.lifecycle.LifecycleOwner
import com.hp.marykay.AppConfig
import com.hp.marykay.model.BaseResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A request of the session: when signed in, the access token is made valid first (refreshed off
 * the main thread when it has expired; the interceptor then attaches it). The call runs on the io
 * scheduler and results arrive on the main thread. Without a session the call is made as it is.
 */
fun <T> Observable<T>.request(): Observable<T> {
    val call = this
    return Observable.defer {
        val tokenManager = AppConfig.tokenManager
        if (tokenManager.isLoggedIn()) tokenManager.getToken(false).take(1).defaultIfEmpty("") else Observable.just("")
    }
        .observeOn(Schedulers.io())
        .flatMap { call }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

@JvmName("requestWith")
fun <T> Observable<T>.request(observer: Observer<in T>, owner: LifecycleOwner? = null) {
    request().subscribeBound(observer, owner)
}

@JvmOverloads
fun <T> request(observable: Observable<T>, observer: Observer<in T>, owner: LifecycleOwner? = null) {
    observable.request(observer, owner)
}

@JvmName("requestResponse")
fun <T> request(observable: Observable<BaseResponse<T>>): Observable<BaseResponse<T>> {
    return observable.request()
}

/**
 * A request that must not wait for a token (login, public calls): io scheduler, main-thread
 * results.
 */
fun <T> Observable<T>.requestNotToken(observer: Observer<in T>, owner: LifecycleOwner? = null) {
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBound(observer, owner)
}

/** Subscribes, disposed with the owner's lifecycle when one is given. */
private fun <T> Observable<T>.subscribeBound(observer: Observer<in T>, owner: LifecycleOwner?) {
    if (owner != null) {
        `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner))).subscribe(observer)
    } else {
        subscribe(observer)
    }
}
