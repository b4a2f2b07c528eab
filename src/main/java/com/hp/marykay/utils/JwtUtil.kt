package com.hp.marykay.utils

import com.hp.marykay.config.MKCGlobal
import com.hp.marykay.net.TraceTokenRepository

/**
 * The JWT the tracking endpoint (jwt_track) is called with. It is fetched from the analytics
 * token endpoint and kept in MKCGlobal's local JWT fields until a minute before it expires.
 */
object JwtUtil {

    /**
     * Blocking when the cached token is missing or about to expire (called from the HTTP
     * interceptor, off the main thread). Gives "" when no token can be had.
     */
    @Synchronized
    fun getJwtToken(env: String): String {
        val token = MKCGlobal.localJwtToken
        if (token.isNotEmpty() && System.currentTimeMillis() < MKCGlobal.localJwtExpireAt - 60 * 1000) {
            return token
        }
        try {
            val body = TraceTokenRepository.instance.fetchToken()?.execute()?.body()
            if (body?.token != null) {
                // The server gives seconds; kept as milliseconds.
                MKCGlobal.localJwtToken = body.token
                MKCGlobal.localJwtExpireAt = body.expire_at * 1000
                return body.token
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Drops the cached token (it belongs to the previous environment); the next getJwtToken
     * fetches a new one for env.
     */
    @Synchronized
    fun refreshJwtToken(env: String) {
        MKCGlobal.localJwtToken = ""
        MKCGlobal.localJwtExpireAt = 0L
    }
}
