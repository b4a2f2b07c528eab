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
 * A request that needs the session: the access token is made valid first (refreshed off the main
 * thread when it has expired; the interceptor then attaches it), the call runs on the io scheduler
 * and results arrive on the main thread. Without a session the call is still made, with no token.
 */
fun <T> Observable<T>.request(): Observable<T> {
    val call = this
    return AppConfig.tokenManager.getToken(false)
        .take(1)
        .defaultIfEmpty("")
        .observeOn(Schedulers.io())
        .flatMap { call }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

@JvmName("requestWith")
fun <T> Observable<T>.request(observer: Observer<in T>) {
    request().subscribe(observer)
}

fun <T> request(observable: Observable<T>, observer: Observer<in T>) {
    observable.request(observer)
}

fun <T> request(observable: Observable<BaseResponse<T>>): Observable<BaseResponse<T>> {
    return observable.request()
}

/**
 * A request that must not wait for a token (login, public calls): io scheduler, main-thread
 * results, disposed with the owner's lifecycle when one is given.
 */
fun <T> Observable<T>.requestNotToken(observer: Observer<in T>, owner: LifecycleOwner? = null) {
    val scheduled = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    if (owner != null) {
        scheduled.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner))).subscribe(observer)
    } else {
        scheduled.subscribe(observer)
    }
}
