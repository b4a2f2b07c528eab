/*
 * Polls a flow-control endpoint over HTTP while the app process is in the foreground, turns the
 * JSON reply into a FlowControlResponse and reports whether the app should be blocked. The
 * observer that init registers starts polling in onStart only after startPollingIfReady has set
 * confirmEnv, and stops polling in onStop. Each automatic or manual request ends in the finally
 * block of requestRateLimit. That block updates currentData, publishes the first outcome once to
 * firstResult and notifies globalListener on the main thread.
 */
package com.hp.marykay.utils

import android.net.TrafficStats
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.JsonParser
import com.hp.marykay.AppConfig
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A singleton, so the polling job, cached data and the first-result flag are shared across the
 * whole process.
 */
object SystemGateManager : DefaultLifecycleObserver {

    private const val TAG = "SystemGateManager"

    /**
     * This is the pause after each poll finishes, so the real period is the request time plus 60
     * seconds.
     */
    private const val INTERVAL = 60_000L // 60 秒

    private val client: OkHttpClient by lazy {
        OkHttpClient()
    }
    /**
     * SupervisorJob stops one failed child from cancelling the scope, so later polls and manual
     * refreshes can still launch. IO is used because execute() blocks the thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var pollingJob: Job? = null

    private var environment: String = "prod"
    private var confirmEnv = false

    /**
     * Incremented once per requestRateLimit call, whether or not the request succeeds.
     */
    var count = 0

    /** 限流接口地址 */
    private fun buildRequestUrl(): String {
      return AppConfig.baseEndpoint.rc_system_gate
    }

    /** 最新配置 */
    private var currentData: FlowControlResponse? =null

    /**
     * Holds the latest response with app_enabled true. Nothing in this object clears it, so a
     * later allow response leaves it in place.
     */
    internal var lastBlockedData: FlowControlResponse? = null

    internal val globalListener = GlobalFlowControlListener

    enum class RefreshSource {
        AUTO,
        MANUAL
    }

    /** 首次判断结果 */
    private val _firstResult = MutableStateFlow<SystemGateResult?>(null)
    /**
     * Stays null until the first request completes, then is set exactly once to Block or Allow.
     */
    val firstResult: StateFlow<SystemGateResult?> = _firstResult

    //  是否已触发过首次回调
    private var firstResultReported = false


    /**
     * Polling does not begin here; it waits for startPollingIfReady.
     */
    fun init() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    fun manualRefresh() {
        scope.launch {
            requestRateLimit(RefreshSource.MANUAL)
        }
    }
    override fun onStart(owner: LifecycleOwner) {
        // Until startPollingIfReady runs, coming back to the foreground does not start polling.
        if(confirmEnv){
            startPolling()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        stopPolling()
    }



    fun setEnvironment(env: String) {
        environment = env
    }

    fun getLatestData(): FlowControlResponse? = currentData

    /**
     * 判断 app 是否限流
     */
    fun shouldBlockApp(): Boolean {
        // When no response has been parsed yet, currentData is null and the app is not blocked.
        return currentData?.app_enabled == true
    }

    fun startPolling() {
        // Prevents a second loop when onStart and startPollingIfReady both call this method.
        if (pollingJob?.isActive == true) return
        pollingJob = scope.launch {
            while (isActive) {
                try {
                    requestRateLimit(source = RefreshSource.AUTO)
                } catch (e: Exception) {
                    // 单次轮询失败不中断轮询
                }
                // delay is cancellable, so stopPolling ends the loop here at the latest.
                delay(INTERVAL)
            }
        }
    }
    fun startPollingIfReady() {
        // Setting the flag first lets later onStart calls resume polling after the app returns
        // from the background.
        confirmEnv = true
        if (environment.isNotEmpty()) {
            startPolling()
        }
    }
    fun stopPolling() {
        pollingJob?.cancel()
        // Clearing the reference lets the next startPolling launch a fresh loop.
        pollingJob = null
    }

    suspend fun requestRateLimit(source: RefreshSource) {
        val requestUrl = buildRequestUrl()
        ++count
        TrafficStats.setThreadStatsTag(0x0000F00D) 
        val request = Request.Builder()
            .url(requestUrl)
            .build()
        var newData: FlowControlResponse? = null
        var parsed = false

        try {
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                response.body?.string()?.let { json ->
                    try {
                        val obj = JsonParser.parseString(json).asJsonObject
                        // A missing app_enabled counts as false, which means allow. A missing
                        // mina_enabled counts as true.
                        val appEnabled = if (obj.has("app_enabled")) obj.get("app_enabled").asBoolean else false
                        val minaEnabled = obj.get("mina_enabled")?.asBoolean ?: true
                        val message = obj.get("message")?.asString ?: ""
                        val retryEnabled = obj.get("retry_enabled")?.asBoolean ?: false
                        // The value is read as a double and truncated, so 2.9 becomes 2. A value
                        // that is not a number becomes 0.
                        val retryTimer = if (obj.has("retry_timer")) {
                            try {
                                obj.get("retry_timer").asDouble.toInt()
                            } catch (e: Exception) {
                                0
                            }
                        } else {
                            0
                        }
                        newData = FlowControlResponse(
                            mina_enabled = minaEnabled,
                            app_enabled = appEnabled,
                            message = message,
                            retry_enabled = retryEnabled,
                            retry_timer = retryTimer
                        )
                        parsed = true
                    } catch (e: Exception) {
                        // JSON 解析失败，忽略本次配置
                    }
                }
            }
            }
        } catch (e: IOException) {
            // 网络请求失败，按放行处理
        } finally {
            // Runs after success, HTTP failure, parse failure or IOException. Only a fully parsed
            // response replaces currentData, so a failed poll keeps the previous config.
            if (parsed && newData != null) {
                currentData = newData
                if (newData.app_enabled) {
                    lastBlockedData = newData
                }
                if (!firstResultReported) {
                    _firstResult.value =
                        if (newData.app_enabled)
                            SystemGateResult.Block
                        else
                            SystemGateResult.Allow
                    firstResultReported = true
                }
                // Called after every successful parse, not only when the data has changed.
                withContext(Dispatchers.Main) {
                    globalListener.onChanged(newData, source)
                }
            } else {
                if (!firstResultReported) {
                    _firstResult.value = SystemGateResult.Allow
                    firstResultReported = true
                }
                // A failed manual refresh sends the last blocked response again, so the blocking
                // screen can be drawn again.
                if (source == RefreshSource.MANUAL && lastBlockedData != null) {
                    withContext(Dispatchers.Main) {
                        UnderlineActivityNotifier.notifyFullRefresh(lastBlockedData!!)
                    }
                }
            }
        }
    }


    data class FlowControlResponse(
        val mina_enabled: Boolean,
        val app_enabled: Boolean,
        val message: String,
        val retry_enabled: Boolean,
        val retry_timer: Int,
    )
}
