/*
 * Keeps the behavior-trace JWT and its expiry in MKCGlobal through two private pass-through
 * properties. Reads the saved trace records for the signed-in contact from the app database.
 */
package com.hp.marykay.trace

import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.config.MKCGlobal
import com.hp.marykay.db.AppDatabase
import com.hp.marykay.model.trace.TraceBean
import com.hp.marykay.model.trace.TraceTokenResponse
import com.hp.marykay.net.TraceTokenRepository
import org.json.JSONException
import retrofit2.Call
import java.io.IOException
import java.util.Collections

/**
 * MKC行为日志服务
 */
object MKCBehaviorLogService {

    /**
     * Holds no state of its own: reads and writes go straight to MKCGlobal.jwtExpireAt, so the
     * value is shared with any other code that uses that global.
     */
    private var expire_at: Long
        get() = MKCGlobal.jwtExpireAt
        set(value) {
            MKCGlobal.jwtExpireAt = value
        }

    /**
     * Same pass-through, to MKCGlobal.jwtToken.
     */
    private var jwtToken: String
        get() = MKCGlobal.jwtToken
        set(value) {
            MKCGlobal.jwtToken = value
        }

    @Throws(JSONException::class)
    fun getRecord(): MutableList<TraceBean> {
        // With no profile loaded this returns a new empty list, so an empty result can mean either
        // no user or no records.
        val profile = BaseApplication.getInstance().profile
        return if (profile != null)
            // The query runs under this object's lock, so it is serialized with any other block
            // synchronized on MKCBehaviorLogService.
            synchronized(this) {
                AppDatabase.getInstance().traceDao().queryAll(profile.contact_id)
            } else mutableListOf()
    }

    // 是否需要记录日志
    val needLog: Boolean = false

    private var stop: Boolean = false

    private val queue: MutableList<TraceBean> = Collections.synchronizedList(mutableListOf())

    private var started = false

    fun put(name: String?, itemId: String, types: BehaviorTypes?) {
    }

    fun put(name: String?, itemId: String, types: BehaviorTypes?, extras: Map<String, Any?>?) {
    }

    fun put(
        name: String?,
        itemId: String,
        value: String?,
        types: BehaviorTypes?,
        extras: Map<String, Any?>?
    ) {
    }

    fun put(bean: TraceBean) {
    }

    /**
     * Only the first call sets started; later calls return at once.
     */
    fun start() {
        if (started) return
        started = true
    }

    fun stop() {
    }

    fun putNew(name: String?, itemId: String, types: BehaviorTypes?, value: String?) {
    }

    /**
     * 获取此token
     */
    @Throws(IOException::class)
    private fun getBehaviorToken(): String? {
        // 缓存的token在过期前一分钟内仍然有效
        if (System.currentTimeMillis() < expire_at - (60 * 1000) && jwtToken.isNotEmpty()) return jwtToken

        AppConfig.tokenManager.syncGetAccessToken(false) ?: return null

        val call: Call<TraceTokenResponse>? = TraceTokenRepository.instance.fetchToken()
        val response = call?.execute()
        if (response != null && response.code() == 200) {
            val body: TraceTokenResponse? = response.body()
            if (body != null) {
                val token = body.token
                if (token != null) {
                    expire_at = body.expire_at * 1000
                    jwtToken = token
                    MKCGlobal.jwtToken = token
                    MKCGlobal.jwtExpireAt = expire_at
                    return jwtToken
                }
            }
        }
        return null
    }


}
