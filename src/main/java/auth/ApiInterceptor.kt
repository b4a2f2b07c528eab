package auth

import android.util.Log
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.net.BaseApi
import com.hp.marykay.utils.UmengErrorReporter
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Last of the app's interceptors: logs each exchange in debug builds and reports failed HTTP
 * statuses to the error log.
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        if (MKCSettings.debug) {
            val tookMs = (System.nanoTime() - startNs) / 1_000_000
            Log.d(BaseApi.TAG, "${request.method} ${request.url} -> ${response.code} (${tookMs}ms)")
        }
        if (!response.isSuccessful) {
            UmengErrorReporter.reportHttpError(request, response, response.code)
        }
        return response
    }
}
