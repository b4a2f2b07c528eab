/*
 * Wraps Retrofit's RxJava2 call adapter so each Rx-typed service method still gets the standard
 * adapter, with its error path remapped. get picks the delegate, adapt attaches onErrorResumeNext
 * to whatever stream the delegate built, and asRetrofitException maps the failure. Instances come
 * only from create, because the constructor is private.
 */
package com.hp.marykay.net.converter

import com.hp.marykay.utils.UmengErrorReporter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * The Rx call adapter of the app's services: the calls run on the subscribing thread (callers
 * choose the schedulers) and every failure reaches the observer as a [RetrofitException]. Other
 * return types are left to the next factory.
 */
class ResponseCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val rx = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val raw = getRawType(returnType)
        if (raw != Observable::class.java && raw != Single::class.java && raw != Maybe::class.java
            && raw != Flowable::class.java && raw != Completable::class.java
        ) {
            return null
        }
        // The cast erases the delegate's real types, so the wrapper can pass any call and result
        // through unchanged.
        @Suppress("UNCHECKED_CAST")
        val delegate = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>
        return RxCallAdapterWrapper(retrofit, delegate)
    }

    private class RxCallAdapterWrapper(
        private val retrofit: Retrofit,
        private val delegate: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        /**
         * Reporting the delegate's response type keeps body conversion exactly as the plain
         * RxJava2 adapter does it.
         */
        override fun responseType(): Type = delegate.responseType()

        override fun adapt(call: Call<Any>): Any {
            // A lambda, so the url is read only when a network failure needs it; runCatching turns
            // a failed read into an empty string.
            val url = { runCatching { call.request().url.toString() }.getOrDefault("") }
            // Each branch keeps the stream type the delegate returned and swaps only its error; an
            // unknown type is returned untouched.
            @Suppress("UNCHECKED_CAST")
            return when (val adapted = delegate.adapt(call)) {
                is Observable<*> -> (adapted as Observable<Any>).onErrorResumeNext { t: Throwable -> Observable.error<Any>(asRetrofitException(t, url)) }
                is Single<*> -> (adapted as Single<Any>).onErrorResumeNext { t: Throwable -> Single.error<Any>(asRetrofitException(t, url)) }
                is Maybe<*> -> (adapted as Maybe<Any>).onErrorResumeNext { t: Throwable -> Maybe.error<Any>(asRetrofitException(t, url)) }
                is Flowable<*> -> (adapted as Flowable<Any>).onErrorResumeNext { t: Throwable -> Flowable.error<Any>(asRetrofitException(t, url)) }
                is Completable -> adapted.onErrorResumeNext { t: Throwable -> Completable.error(asRetrofitException(t, url)) }
                else -> adapted
            }
        }

        /** Failed statuses are reported by ApiInterceptor; network failures are reported here. */
        private fun asRetrofitException(throwable: Throwable, url: () -> String): RetrofitException {
            // An error that is already a RetrofitException is returned as is, so it is never
            // wrapped twice.
            return when (throwable) {
                is RetrofitException -> throwable
                is HttpException -> {
                    // raw().request is the last request OkHttp sent, so after a redirect this is
                    // the final url.
                    val response = throwable.response()!!
                    RetrofitException.httpError(response.raw().request.url.toString(), response, retrofit)
                }
                is IOException -> RetrofitException.networkError(url(), throwable).also { UmengErrorReporter.reportNetworkError(it) }
                else -> RetrofitException.unexpectedError(throwable)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): ResponseCallAdapterFactory = ResponseCallAdapterFactory()
    }
}
