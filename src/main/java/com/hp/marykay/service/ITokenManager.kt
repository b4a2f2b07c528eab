package com.hp.marykay.service

import androidx.lifecycle.MutableLiveData
import com.hp.marykay.model.login.AuthTokenBean
import io.reactivex.Observable

/**
 * The session's token holder as the app sees it (AppConfig.tokenManager): access token with expiry,
 * refresh token, contact id, and the login prompt when a token can't be had.
 */
interface ITokenManager {
    var contactId: String?

    /** Posts true/false when a login screen finishes. */
    var loginListener: MutableLiveData<Boolean>

    /** Blocking; refreshes when needed. Never call on the main thread with requireLogin. */
    fun syncGetAccessToken(requireLogin: Boolean = false): String?

    fun syncRefreshToken(): String?

    fun asyncRefreshToken(): Observable<String>

    fun getToken(requireLogin: Boolean): Observable<String>

    fun isLoggedIn(): Boolean

    fun notifyLoginResult(success: Boolean)

    fun notifyNewAccessToken(token: String)

    fun saveTokenBean(tokenBean: AuthTokenBean?)

    fun clearAccessToken()

    fun clear()
}
