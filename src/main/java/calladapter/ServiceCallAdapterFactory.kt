/*
 * Wraps each Call<T> from the next adapter in a ReportingCall, which forwards every operation to
 * the inner call and adds reporting only on the IOException paths. create() is the only way to get
 * the factory.
 */
package calladapter

import com.hp.marykay.net.converter.RetrofitException
import com.hp.marykay.utils.UmengErrorReporter
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * For the plain Call<T> methods of a service (run with execute/enqueue by the caller): the call is
 * handed out as the next adapter makes it (callbacks on the main thread), and a network failure is
 * reported to the error log, as ResponseCallAdapterFactory does for the Rx methods (failed statuses
 * are reported by ApiInterceptor).
 */
class ServiceCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try later factories. A raw Call without a type argument is
        // declined as well.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        @Suppress("UNCHECKED_CAST")
        val next = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Call<Any>>
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = next.responseType()
            override fun adapt(call: Call<Any>): Call<Any> = ReportingCall(next.adapt(call))
        }
    }

    private class ReportingCall(private val delegate: Call<Any>) : Call<Any> {

        override fun execute(): Response<Any> {
            try {
                return delegate.execute()
            } catch (e: IOException) {
                // The same exception is rethrown after reporting, so the caller still sees it.
                UmengErrorReporter.reportNetworkError(RetrofitException.networkError(delegate.request().url.toString(), e))
                throw e
            }
        }

        override fun enqueue(callback: Callback<Any>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The wrapper, not the inner call, is handed back, so callers see the object
                    // they enqueued.
                    callback.onResponse(this@ReportingCall, response)
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // Other throwables, such as conversion errors, reach the callback unreported.
                    if (t is IOException) {
                        UmengErrorReporter.reportNetworkError(RetrofitException.networkError(delegate.request().url.toString(), t))
                    }
                    callback.onFailure(this@ReportingCall, t)
                }
            })
        }

        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        /**
         * The copy is wrapped again so it keeps reporting.
         */
        override fun clone(): Call<Any> = ReportingCall(delegate.clone())
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        @JvmStatic
        fun create(): ServiceCallAdapterFactory = ServiceCallAdapterFactory()
    }
}
