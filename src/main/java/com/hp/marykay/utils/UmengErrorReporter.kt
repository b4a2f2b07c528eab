/*
 * Sends custom UMCrash logs for WebView load failures, RxJava global errors, HTTP and Retrofit
 * failures, one-key-login token failures and WeChat auth failures. The network and WebView paths
 * first strip the query from the URL. They then check a per-URL throttle kept in
 * SharedPreferences, keyed by the MD5 of that base URL. After reporting they stamp the time, so
 * the same endpoint is reported at most once per hour. WebView reports must also pass a
 * per-contact daily cap. The report entry points catch their own exceptions, so a reporting
 * failure does not reach the caller.
 */
package com.hp.marykay.utils

import android.content.Context
import com.hp.marykay.BaseApplication
import com.hp.marykay.net.converter.RetrofitException
import com.umeng.umcrash.UMCrash
import io.reactivex.exceptions.UndeliverableException
import java.security.MessageDigest
import java.util.Calendar
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

object UmengErrorReporter {

    private const val TAG = "UmengErrorReporter"
    private const val PREFS_NAME = "API_ERROR_CACHE"
    /**
     * One hour in milliseconds (60 * 60 * 1000 = 3,600,000); a base URL reported within this
     * window is skipped.
     */
    private const val CACHE_DURATION = 60 * 60 * 1000L
    /**
     * Client-side status codes that the HTTP and network paths drop before any throttle check.
     */
    private val NOT_ALLOWED_CODES = setOf(400, 401, 403, 404)
    /**
     * Matched against lowercased header names, so the match is case-insensitive; values of these
     * headers are replaced with a fixed marker in the logged header list.
     */
    private val REDACTED_HEADERS = setOf("authorization", "proxy-authorization", "cookie", "set-cookie")
    private const val WEBVIEW_ERROR_PREFS = "WEBVIEW_ERROR_CACHE"
    /**
     * Maximum WebView reports per contact per calendar day.
     */
    private const val WEBVIEW_DAILY_MAX = 10

    fun getBaseURL(urlString: String): String {
        if (urlString.isEmpty()) return ""
        val baseURL = urlString.split("?").firstOrNull()
        return baseURL ?: urlString
    }

    /**
     * Local date as yyyy-MM-dd; Calendar months are zero-based, hence the +1, and the string marks
     * the day for the WebView counter.
     */
    private fun todayString(): String {
        val cal = Calendar.getInstance()
        return String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * True when the URL has no stored timestamp or its last report is more than an hour old; this
     * only reads, so callers must call updateCache after reporting to start the window.
     */
    fun shouldReport(apiURL: String): Boolean {
        val context = BaseApplication.instance
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val key = md5(apiURL)
        val lastReportTime = prefs.getLong(key, 0L)
        if (lastReportTime == 0L) return true
        return (System.currentTimeMillis() - lastReportTime > CACHE_DURATION)
    }

    /**
     * Stores the current time under the MD5 key, restarting the one-hour window for this base URL.
     */
    fun updateCache(apiURL: String) {
        val context = BaseApplication.instance
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val key = md5(apiURL)
        prefs.edit().putLong(key, System.currentTimeMillis()).apply()
    }

    /**
     * A stored date other than today counts as zero, e.g. 10 reports yesterday still allow a
     * report today.
     */
    private fun shouldReportWebViewDaily(contactId: Long): Boolean {
        val context = BaseApplication.instance
        val prefs = context.getSharedPreferences(WEBVIEW_ERROR_PREFS, Context.MODE_PRIVATE)
        val key = "user_$contactId"
        val today = todayString()
        val lastDate = prefs.getString("${key}_date", "") ?: ""
        val count = if (lastDate == today) prefs.getInt("${key}_count", 0) else 0
        return count < WEBVIEW_DAILY_MAX
    }

    /**
     * Increments the counter that shouldReportWebViewDaily reads, or restarts it at 1 on a new
     * day; date and count are written in one edit so they stay paired.
     */
    private fun recordWebViewLoadErrorReport(contactId: Long) {
        val context = BaseApplication.instance
        val prefs = context.getSharedPreferences(WEBVIEW_ERROR_PREFS, Context.MODE_PRIVATE)
        val key = "user_$contactId"
        val today = todayString()
        val lastDate = prefs.getString("${key}_date", "") ?: ""
        val count = if (lastDate == today) prefs.getInt("${key}_count", 0) + 1 else 1
        prefs.edit()
            .putString("${key}_date", today)
            .putInt("${key}_count", count)
            .apply()
    }

    /**
     * Lowercase hex, two characters per byte; if MD5 is unavailable, the string hash code is used,
     * which is still a stable key for the same input.
     */
    private fun md5(input: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(input.toByteArray())
            digest.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            input.hashCode().toString()
        }
    }

    /**
     * Order matters: skip when no contact is present, build the log, apply the daily cap, then the
     * hourly URL throttle; counters change only after the log is sent.
     */
    fun handleWebViewLoadError(errorCode: Int, description: String?, failingUrl: String?, pageUrl: String? = null) {
        try {
            val app = BaseApplication.instance
            val profile = app.profile
            val contactId = profile?.contact_id ?: 0L
            // A missing profile gives 0, so nothing is reported or counted without a positive
            // contact id.
            if (contactId <= 0L) {
                return
            }
            // failingUrl wins over pageUrl; if both are null the URL is empty and only the daily
            // cap applies.
            val urlToReport = failingUrl ?: pageUrl ?: ""
            val apiURL = getBaseURL(urlToReport)
            val errorInfo = buildString {
                appendLine("errorCode: $errorCode")
                appendLine("description: ${description ?: "null"}")
                appendLine("failingUrl: ${failingUrl ?: "null"}")
                appendLine("pageUrl: ${pageUrl ?: "null"}")
                appendLine("device: ${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                appendLine("os: Android ${android.os.Build.VERSION.RELEASE} (API ${android.os.Build.VERSION.SDK_INT})")
            }.trim()
            if (!shouldReportWebViewDaily(contactId)) {
                return
            }
            // An empty base URL skips the per-URL check rather than rejecting the report.
            if (apiURL.isNotEmpty() && !shouldReport(apiURL)) {
                return
            }
            UMCrash.generateCustomLog(
                "errCode:$errorCode WebViewLoadFail URL:$apiURL",
                "WebViewLoadFail",
                errorInfo,
                false,
                false
            )
            recordWebViewLoadErrorReport(contactId)
            if (apiURL.isNotEmpty()) {
                updateCache(apiURL)
            }
        } catch (e: Exception) {
        }
    }

    fun reportRxJavaError(throwable: Throwable?) {
        if (throwable == null) return
        try {
            // UndeliverableException wraps the real error, so its cause supplies the type name and
            // stack trace while the outer class is still logged.
            val actual = (throwable as? UndeliverableException)?.cause ?: throwable
            val exceptionName = actual::class.java.simpleName
            val type = "RxJavaGlobalError $exceptionName"
            val crash = buildString {
                appendLine("thread:${Thread.currentThread().name}")
                appendLine("throwable:${throwable::class.java.name}: ${throwable.message ?: "null"}")
                appendLine("actual:${actual::class.java.name}: ${actual.message ?: "null"}")
                append(android.util.Log.getStackTraceString(actual))
            }.take(4000)
            UMCrash.generateCustomLog(
                type,
                "RxJavaGlobalError",
                crash,
                false,
                false
            )
        } catch (_: Throwable) {
        }
    }

    fun reportHttpError(request: Request, response: Response, errCode: Int) {
        try {
            // e.g. 404 returns here; 500 goes on to the URL and throttle checks.
            if (NOT_ALLOWED_CODES.contains(errCode)) {
                return
            }
            val urlString = request.url.toString()
            val apiURL = getBaseURL(urlString)
            if (apiURL.isEmpty()) {
                return
            }
            if (!shouldReport(apiURL)) {
                return
            }
            val errorInfo = collectErrorInfoFromHttp(request, response)
            reportToUmeng(errCode, apiURL, errorInfo)
            updateCache(apiURL)
        } catch (e: Exception) {
        }
    }

    fun reportNetworkError(exception: RetrofitException, request: Request? = null, response: Response? = null) {
        try {
            // Missing request or response arguments fall back to the raw ones inside the
            // exception's response.
            val req = request ?: exception.response?.raw()?.request
            val resp = response ?: exception.response?.raw()
            val errCode = when {
                exception.response != null -> exception.response.code()
                resp != null -> resp.code
                else -> 0
            }
            // 0 means no status was found; such failures are still reported.
            if (errCode != 0 && NOT_ALLOWED_CODES.contains(errCode)) {
                return
            }
            // exception.url takes precedence over the request URL; an empty result drops the
            // report.
            val urlString = exception.url ?: req?.url?.toString() ?: ""
            val apiURL = getBaseURL(urlString)
            if (apiURL.isEmpty()) {
                return
            }
            if (!shouldReport(apiURL)) {
                return
            }
            // Header and body details need both request and response; otherwise only the exception
            // message and kind are logged.
            val errorInfo = if (req != null && resp != null) {
                collectErrorInfoFromHttp(req, resp)
            } else {
                mutableListOf<String>().apply {
                    add("Exception: ${exception.message}")
                    add("Exception Type: ${exception.kind}")
                }
            }
            reportToUmeng(errCode, apiURL, errorInfo)
            updateCache(apiURL)
        } catch (e: Exception) {
        }
    }

    /**
     * Neither cache applies here, so each call attempts a log.
     */
    fun reportOneKeyLoginTokenFail(code: Int, failInfo: String) {
        try {
            val title = "OneKeyLoginTokenFail code:$code"
            val log = "failInfo:$failInfo"
            UMCrash.generateCustomLog(
                title,
                "OneKeyLoginTokenFail",
                log,
                false,
                false
            )
        } catch (e: Exception) {
        }
    }

    /** 微信授权/登录等相关错误上报到友盟，type 为 WechatSDKError */
    fun reportWeChatAuthFail(errCode: Int?, errStr: String?, openId: String?, map: String?) {
        try {
            val title = "WechatSDKError errCode:${errCode ?: "null"}"
            val log = buildString {
                append("errStr:${errStr ?: "null"}")
                append(" openId:${openId ?: "null"}")
                // Null fields print as "null", and map is appended only when it is not blank.
                if (!map.isNullOrBlank()) append(" map:$map")
            }
            UMCrash.generateCustomLog(
                title,
                "WechatSDKError",
                log,
                false,
                false
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Each section (headers, request body, response body) has its own try, so one failure does not
     * drop the others; the outer catch still returns whatever was collected.
     */
    private fun collectErrorInfoFromHttp(request: Request, response: Response): MutableList<String> {
        val errorInfo = mutableListOf<String>()
        try {
            val headersJson = try {
                val headers = request.headers.toMultimap()
                // toMultimap groups repeated headers by name and only the first value is kept,
                // giving output like ["Accept": "json", "Cookie": marker].
                val headersArray = headers.entries.joinToString(", ") { entry ->
                    val key = entry.key
                    val value = if (REDACTED_HEADERS.contains(key.lowercase())) {
                        "██"
                    } else {
                        entry.value.firstOrNull() ?: ""
                    }
                    "\"$key\": \"$value\""
                }
                if (headersArray.isNotEmpty()) "[$headersArray]" else ""
            } catch (e: Exception) {
                ""
            }
            if (headersJson.isNotEmpty()) {
                errorInfo.add("Headers:$headersJson")
            }
            // The body is written to a Buffer only to measure it and is never logged. For a
            // 2500-character body the line reads "length 2500, logged 2014" (2000 characters plus
            // the 14-character suffix).
            val requestBodyWritten = try {
                val requestBody = request.body
                if (requestBody != null) {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    val bodyString = buffer.readUtf8()
                    if (bodyString.isNotEmpty()) {
                        val maxLength = 2000
                        val truncatedBody = if (bodyString.length > maxLength) {
                            bodyString.substring(0, maxLength) + "...(truncated)"
                        } else {
                            bodyString
                        }
                        errorInfo.add("Request Body:██ (length ${bodyString.length}, logged ${truncatedBody.length})")
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
            // A null, empty or unreadable request body all produce "Request Body:{}".
            if (!requestBodyWritten) {
                errorInfo.add("Request Body:{}")
            }
            try {
                // peekBody copies without consuming, so the caller can still read the response;
                // Long.MAX_VALUE sets no byte limit before the 2000-character cut.
                val responseBody = response.peekBody(Long.MAX_VALUE).string()
                if (responseBody.isNotEmpty()) {
                    val maxLength = 2000
                    val truncatedResponse = if (responseBody.length > maxLength) {
                        responseBody.substring(0, maxLength) + "...(truncated)"
                    } else {
                        responseBody
                    }
                    errorInfo.add("Response Body:$truncatedResponse")
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        return errorInfo
    }

    /**
     * The title carries the code and base URL, and errCode is 0 when reportNetworkError found no
     * status; errorInfo lines are joined with newlines.
     */
    fun reportToUmeng(errCode: Int, apiURL: String, errorInfo: List<String>) {
        try {
            val log = errorInfo.joinToString("\n")
            val title = "errCode:$errCode API地址:$apiURL"
            UMCrash.generateCustomLog(
                title,
                "NetworkError",
                log,
                false,
                false
            )
        } catch (e: Exception) {
        }
    }
}
