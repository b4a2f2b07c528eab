/*
 * Keeps the session's access token, refresh token and contact ID. The refresh token and contact ID
 * are also written to local storage, while the access token and its expiry live only in memory.
 * getToken and syncGetAccessToken return a cached access token while it is valid; otherwise
 * refreshTokenSync exchanges the refresh token through CardApi, and saveTokenBean stores the
 * result. When a refresh fails and a prompt is wanted, jumpLogin opens the login screen once and
 * hands out a shared ReplaySubject, which notifyNewAccessToken later fills and completes.
 * requireLoginDialogCount records across calls whether a login prompt is wanted, and is reset to
 * zero on success or clear.
 */
package com.hp.marykay.service

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.hp.marykay.AppConfig
import com.hp.marykay.MKCSpec
import com.hp.marykay.config.MKCGlobal
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.model.login.AuthTokenBean
import com.hp.marykay.model.login.RefreshTokenRequest
import com.hp.marykay.net.CardApi
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.StringUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

/**
 * Token管理类: 获取、保存 token
 */
object TokenManager : ITokenManager {

    private const val KEY_REFRESH_TOKEN = "REFRESH_TOKEN"
    private const val KEY_CONTACT_ID = "CONTACT_ID"

    /**
     * The getter returns null from 110 seconds before expireAt, so callers refresh early. With
     * expireAt at 0, as after clearAccessToken, every read yields null.
     */
    var accessToken: String? = null
        get() {
            val token = field
            return if (token != null && System.currentTimeMillis() < expireAt - 1000 * 110) {
                // 在过期前 110s 就认为 access token 超时
                token
            } else {
                null
            }
        }

    /**
     * Reads the in-memory value first, then falls back to local storage, where an empty stored
     * string counts as absent. The setter writes through to storage and removes the key on null.
     */
    private var refreshToken: String? = null
        get() {
            val token = field
            if (token != null) {
                return token
            }
            val stored = MKCGlobal.localStorage.getString(KEY_REFRESH_TOKEN)!!
            return if (stored.isEmpty()) null else stored
        }
        private set(refreshToken) {
            field = refreshToken
            if (refreshToken != null) {
                MKCGlobal.localStorage.put(KEY_REFRESH_TOKEN, refreshToken)
            } else {
                MKCGlobal.localStorage.remove(KEY_REFRESH_TOKEN)
            }
        }
    private var expireAt: Long = 0


    /**
     * Uses the same memory-then-storage lookup and write-through as refreshToken, but with a
     * public setter.
     */
    override var contactId: String? = null
        get() {
            field?.let {
                return it
            }
            val stored = MKCGlobal.localStorage.getString(KEY_CONTACT_ID)!!
            return if (stored.isEmpty()) null else stored
        }
        set(value) {
            field = value
            if (value != null) {
                MKCGlobal.localStorage.put(KEY_CONTACT_ID, value)
            } else {
                MKCGlobal.localStorage.remove(KEY_CONTACT_ID)
            }
        }

    // 保存要求登录对话框的次数, 大于 0 表示需要自动弹登录框
    var requireLoginDialogCount = 0

    // 跳转到登录页的通知
    var accessTokenSubject: ReplaySubject<String>? = null
        /**
         * Both accessors lock the TokenManager object, the same monitor used by jumpLogin's block
         * and refreshTokenSync.
         */
        @Synchronized get
        @Synchronized set

    /**
     * Reads and nulls the subject under one lock, so only one caller receives it to complete.
     */
    @Synchronized
    private fun getAndClearAccessTokenSubject(): ReplaySubject<String>? {
        val subject = accessTokenSubject
        accessTokenSubject = null
        return subject
    }

    /**
     * A subject is created only if none is pending, and only the creating caller opens the login
     * screen. Concurrent callers that need login therefore share one subject and one screen.
     */
    private fun jumpLogin(): ReplaySubject<String> {
        var subject: ReplaySubject<String>?
        var set = false
        synchronized(this) {
            subject = accessTokenSubject
            if (subject == null) {
                subject = ReplaySubject.create()
                accessTokenSubject = subject
                set = true
            }
        }
        if (set) {
            MKCSpec.openLoginDashboardOnMainThread()
        }
        return subject!!
    }

    /**
     * Synchronized so refreshes run one at a time. A caller that waited re-checks accessToken and
     * gets the token the previous caller just saved, without a second request.
     */
    @Synchronized
    private fun refreshTokenSync(requireLogin: Boolean): String? {
        accessToken?.let { return it }

        refreshToken?.let {
            val req = RefreshTokenRequest()
            req.device_id = MKCSettings.deviceId
            req.refresh_token = it
            try {
                // Blocking network call, so this must run off the main thread.
                val resp = CardApi.refreshLogin(req).execute()
                val respBody = resp.body()
                if (resp.code() == 200 && respBody != null) {
                    val tokenBean = respBody.data
                    return if (tokenBean != null) {
                        saveTokenBean(tokenBean)
                        tokenBean.access_token
                    } else {
                        // A 200 reply without data wipes the session only for body code 100011.
                        // Other codes keep the tokens, so a later call can retry.
                        if (respBody.code == 100011) {
                            clear()
                        }
                        null
                    }
                } else {
                    // 通知重新登录
                    val dialogCount = requireLoginDialogCount
                    clear()
                    requireLoginDialogCount = dialogCount
                    AppUtils.clearSessionValues()
                    // 主动要求要弹出登录框
                    if (requireLogin) {
                        jumpLogin()
                    }
                }
            } catch (t: Exception) {
                if (MKCSettings.debug) {
                    t.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * 返回 AccessToken 的同步方法, 禁止在主线程中使用此方法
     */
    override fun syncGetAccessToken(requireLogin: Boolean): String? {
        accessToken?.let {
            return it
        }
        if (requireLogin)
            return syncRefreshToken()
        // Without requireLogin, the main thread gets null instead of a blocking refresh. With
        // requireLogin, the refresh runs on any thread.
        return if (Thread.currentThread() == Looper.getMainLooper().thread) {
            null
        } else {
            refreshTokenSync(false)
        }
    }

    override fun syncRefreshToken(): String? {
        return refreshTokenSync(true)
    }

    override fun asyncRefreshToken(): Observable<String> {
        // defer reads the token state at subscription time, not when asyncRefreshToken is called.
        return Observable.defer {
            val at = accessToken
            val rt = refreshToken
            when {
                at != null -> {
                    requireLoginDialogCount = 0
                    Observable.just(at)
                }
                rt == null -> when {
                    // With no refresh token, a pending prompt request returns the login subject,
                    // which emits once login succeeds. Otherwise the observable completes empty.
                    requireLoginDialogCount > 0 -> jumpLogin()
                    else -> {
                        AppUtils.clearSessionValues() // 清楚会话缓存
                        Observable.empty()
                    }
                }
                else -> {
                    // Null becomes "" because fromCallable cannot emit null, and flatMap treats a
                    // blank value as failure. The refresh runs on the io scheduler and results
                    // arrive on the main thread.
                    Observable.fromCallable { refreshTokenSync(requireLoginDialogCount > 0) ?: "" }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            when {
                                StringUtils.isNotBlank(it) -> {
                                    requireLoginDialogCount = 0
                                    Observable.just(it)
                                }
                                requireLoginDialogCount > 0 -> jumpLogin()
                                else -> if (!AppConfig.isDebug) {
                                    AppUtils.clearSessionValues() // 清楚会话缓存
                                    Observable.empty()
                                } else {
                                    Observable.just("")
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * getToken(true) with an expired token raises the count from 0 to 1, so a failed refresh in
     * asyncRefreshToken leads to jumpLogin.
     */
    override fun getToken(requireLogin: Boolean): Observable<String> {
        val at = accessToken
        if (at != null) {
            if (MKCSettings.debug) {
                val remainSeconds = (expireAt - System.currentTimeMillis()) / 1000
                "AccessToken剩余有效期 ${remainSeconds}秒\t at = $at"
            }
            requireLoginDialogCount = 0
            return Observable.just(at)
        } else {
            if (MKCSettings.debug) {
                val reqLoginAlert = if (requireLogin) "" else "不主动弹登录框"
                "AccessToken 无效，开始获取 $reqLoginAlert"
            }
        }
        if (requireLogin) {
            ++requireLoginDialogCount
        }
        return asyncRefreshToken()
    }

    /**
     * Depends only on the refresh token, including the stored one, so an expired access token
     * still counts as logged in.
     */
    override fun isLoggedIn(): Boolean {
        return refreshToken?.isNotEmpty() ?: false
    }

    override var loginListener: MutableLiveData<Boolean> = MutableLiveData()
    override fun notifyLoginResult(success: Boolean) {
        loginListener.value = success
    }

    /**
     * A blank token completes the subject without a value, so waiting subscribers finish empty.
     */
    override fun notifyNewAccessToken(token: String) {
        val subj = getAndClearAccessTokenSubject()
        requireLoginDialogCount = 0
        if (StringUtils.isNotBlank(token) && subj != null)
            subj.onNext(token)
        subj?.onComplete()
    }

    override fun saveTokenBean(tokenBean: AuthTokenBean?) {
        tokenBean?.let {
            refreshToken = it.refresh_token
            accessToken = tokenBean.access_token
            // For example, expires_in 7200 gives now plus 7,200,000 ms, and the getter stops
            // returning the token 110 seconds earlier.
            expireAt = if (tokenBean.expires_in == 0) {
                // 未返回有效期时默认 30 分钟
                System.currentTimeMillis() + 1000L * 30 * 60
            } else {
                System.currentTimeMillis() + it.expires_in * 1000
            }
            contactId = tokenBean.contact_id
        }
    }

    override fun clearAccessToken() {
        accessToken = null
        expireAt = 0
    }

    /**
     * Completing the pending subject ends any subscriber still waiting on login.
     */
    override fun clear() {
        clearAccessToken()
        refreshToken = null
        contactId = null
        requireLoginDialogCount = 0
        getAndClearAccessTokenSubject()?.onComplete()
    }
}
