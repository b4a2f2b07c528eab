/*
 * Builds the OkHttp clients and Retrofit builders that the API objects in this package inherit.
 * getRetrofitBuilder wraps getBuilder, which wraps getSimpleBuilder. The simple builder sets
 * timeouts and, in some environments, a TLSv1.2 socket factory. getBuilder adds an interceptor
 * that sets locale, device and token headers by comparing the request URL with AppConfig
 * endpoints.
 */
package com.hp.marykay.net

import auth.ApiAuthenticator
import auth.ApiInterceptor
import bodyconverter.BodyConverterFactory
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.config.EnvironmentEnum
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.net.converter.ResponseCallAdapterFactory
import com.hp.marykay.utils.JwtUtil
import dataconverter.DataConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

open class BaseApi {
    /**
     * Endpoints that get no access token. The interceptor matches them as substrings, so a URL
     * that only contains one of them, such as devices_api plus "/" and an id, is also skipped. The
     * list is read when each instance is built.
     */
    val ignoreAccessTokenList = listOf(
        AppConfig.baseEndpoint.splunk_url,
        AppConfig.baseEndpoint.oauth_wechat_binding,
        AppConfig.baseEndpoint.auth_wechat_tokens,
        AppConfig.baseEndpoint.devices_api
    )
    val READ_TIMEOUT_DEFAULT = 30
    val CONNECT_TIMEOUT_DEFAULT = 30
    /**
     * Interceptors run in the order they are added, so the header lambda runs before
     * ApiInterceptor. OkHttp calls ApiAuthenticator when a response is 401.
     */
    fun getBuilder(headers: HashMap<String, String>? = null): OkHttpClient.Builder {
        return getSimpleBuilder()
            .authenticator(ApiAuthenticator())
            .addInterceptor { chain ->
                val request = chain.request()
                val builder = request.newBuilder()
                // Caller headers go in first. header() replaces by name, so the fixed headers set
                // next override any caller header with the same name.
                headers?.run {
                    this.forEach {
                        builder.header(it.key, it.value)
                    }
                }
                with(MKCSettings) {
                    builder
                        .header("Accept-Language", lang)
                        .header("platform", "native")
                        .header("UICulture", lang)
                        .header("Culture", lang)
                        .header("Subsidiary", subsidiary)
                        .header("device_id", deviceId)
                        .header("mk-app-version", AppUtils.getAppVersionName())
                        .header("User-Agent", "$safeUserAgent $userAgent")
                }
                val url = request.url.toString()
                val isSplunk_url = url.contains(AppConfig.baseEndpoint.splunk_url)
                val isPublicTokens = url == AppConfig.baseEndpoint.auth_public_tokens

                // Splunk URLs get no User-Authorization header. Other requests get it only when
                // the profile has a user_token.
                if (!isSplunk_url) {
                    BaseApplication.instance.profile?.user_token?.run {
                        builder.header("User-Authorization", "Bearer $this")
                    }
                }
                if (AppConfig.tokenManager.isLoggedIn()) {
                    val needToken = !ignoreAccessTokenList.any {
                        url.contains(it.toString())
                    }
                    // A token is added only when the user is logged in, the URL is not exactly
                    // auth_public_tokens, and no ignore-list entry matches. The token is then sent
                    // twice: as a Bearer header and as the access_token query parameter.
                    if (!isPublicTokens && needToken) {
                        //只有已经登录，并且token存在才会添加token

                        AppConfig.tokenManager.syncGetAccessToken()?.run {
                            val newRequest = request.url.newBuilder()
                            // Old access_token parameters are removed first, so the URL carries
                            // only the current token.
                            newRequest.removeAllQueryParameters("access_token")
                            val newRequestUrl = newRequest.addQueryParameter("access_token", this).build()
                            builder.header("Authorization", "Bearer $this").url(newRequestUrl)
                        }
                    }
                }
                // This step runs after the access-token step. For jwt_track URLs the JWT therefore
                // replaces any Authorization header set above, but the access_token query
                // parameter stays.
                if (url.contains(AppConfig.baseEndpoint.jwt_track)) {
                    val jwtToken = JwtUtil.getJwtToken(MKCSettings.environmentCode)
                    builder.header("Authorization", "Bearer $jwtToken")
                }

                val build = builder.build()
                chain.proceed(build)
            }
            .addInterceptor(ApiInterceptor())
    }

    fun getRetrofitBuilder(
        baseUrl: String? = AppConfig.baseEndpoint.jwt_track,
        headers: HashMap<String, String>? = null
    ): Retrofit.Builder {


        // A null baseUrl falls back to jwt_track. Retrofit asks converter factories in the order
        // added, so BodyConverterFactory is tried before DataConverterFactory.
        return Retrofit.Builder()
            .baseUrl(baseUrl ?: AppConfig.baseEndpoint.jwt_track)
            .client(getBuilder(headers).build())
            // Call.enqueue callbacks run on the main thread, as Retrofit does on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(BodyConverterFactory())
            .addCallAdapterFactory(ResponseCallAdapterFactory.create())
            .addConverterFactory(DataConverterFactory.create())
    }

    inline fun <reified T> getRetrofitService(
        baseUrl: String? = AppConfig.baseEndpoint.jwt_track,
        headers: HashMap<String, String>? = null
    ): T {
        // Each call builds a new OkHttpClient and Retrofit instance.
        return getRetrofitBuilder(baseUrl, headers)
            .build()
            .create(T::class.java)
    }

    fun getSimpleBuilder(interceptor: Interceptor? = null): OkHttpClient.Builder {
        val builder =  OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
        interceptor?.let { builder.addInterceptor(it) }
        // The socket factory is set only in debug or in the production environment. Other
        // environments keep OkHttp's default. first() throws if no X509TrustManager is found.
        if (MKCSettings.debug || MKCSettings.environmentCode == EnvironmentEnum.PROD.environmentCode()) {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            // TLSv1.2 socket factory backed by the platform's default trust store
            val ssl = sslContext.socketFactory
            builder.sslSocketFactory(ssl, trustManager)
        }
        return builder
    }

    fun json2RequestBody(jsonStr: String): RequestBody {
        val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        return jsonStr.toRequestBody(MEDIA_TYPE_JSON)
    }

    fun json2RequestBody(request: Any?): RequestBody {
        return json2RequestBody(BaseApplication.instance.gson.toJson(request))
    }

    companion object {
        const val TAG = "API_LOG"
    }
}
