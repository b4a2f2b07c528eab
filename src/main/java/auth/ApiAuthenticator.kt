package auth

import com.hp.marykay.AppConfig
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 on a call that carried the session's access token: the token is dropped, renewed
 * with the refresh token, and the call is repeated once with the new one. A call without a token,
 * or a second 401, is given up (null).
 */
class ApiAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val request = response.request
        val sent = request.url.queryParameter("access_token")
            ?: request.header("Authorization")?.removePrefix("Bearer ")
            ?: return null
        val tokenManager = AppConfig.tokenManager
        if (!tokenManager.isLoggedIn()) return null
        synchronized(this) {
            if (tokenManager.syncGetAccessToken(false) == sent) {
                tokenManager.clearAccessToken()
            }
        }
        val token = tokenManager.syncRefreshToken() ?: return null
        val url = request.url.newBuilder()
        if (request.url.queryParameter("access_token") != null) {
            url.removeAllQueryParameters("access_token").addQueryParameter("access_token", token)
        }
        return request.newBuilder()
            .header("Authorization", "Bearer $token")
            .url(url.build())
            .build()
    }
}
