/*
 * Resolves a short code into a passphrase response. It sends the code as a JSON body to one of two
 * endpoints. Which endpoint is used depends on whether an access token could be obtained.
 */
package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.model.dashboard.PassPhraseRequest
import com.hp.marykay.model.dashboard.PassPhraseResponse
import com.hp.marykay.utils.StringUtils
import io.reactivex.Observable

object PassPhraseService : BaseApi() {

    private val api = getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null)
            .build().create(PassPhraseApi::class.java)

    fun getPassPhrase(shortCode: String): Observable<PassPhraseResponse> {
        val passPhraseRequest = PassPhraseRequest()
        passPhraseRequest.short_code = shortCode
        var token: String?= null
        // Outside debug builds a token is always requested; in debug builds only a logged-in user
        // gets one, so a debug session without login falls through to the common endpoint.
        if (!AppConfig.isDebug){
            token = AppConfig.tokenManager.syncGetAccessToken(false)
        }else{
            // If not sign in, return null.
            if (AppConfig.tokenManager.isLoggedIn()) {
                token = AppConfig.tokenManager.syncGetAccessToken(false)
            }
        }
        val observable: Observable<PassPhraseResponse>
        // A token that StringUtils.isBlank reports as blank selects passphrase_resolve_common with
        // no access_token; otherwise the token is appended to passphrase_resolve.
        if (!StringUtils.isBlank(token)) {
            observable = api.getPassPhrase("${AppConfig.rcAppEndpoint?.passphrase_resolve!!}?access_token=$token", json2RequestBody(passPhraseRequest))!!
        } else {
            observable = api.getPassPhrase(AppConfig.rcAppEndpoint?.passphrase_resolve_common!!, json2RequestBody(passPhraseRequest))!!
        }

        return observable
    }

}
