/*
 * Fetches one contact's card flag through a Retrofit API that this object builds once, on first
 * use, against the configured base endpoint.
 */
package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.model.user.DirectSellerResponse
import io.reactivex.Observable

/**
 * DirectSellerService for the DSCard flag lookup
 */
object DirectSellerService : BaseApi() {

    private val api = getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null)
            .build().create(DirectSellerCardApi::class.java)

    fun getDscardFlag(contact_id: String): Observable<DirectSellerResponse> {
        // The literal "${contactId}" placeholder in the configured URL is replaced by the id; if
        // the template has no placeholder, the URL is used unchanged.
        val url = AppConfig.baseEndpoint.consultant_profile_dscard_flag
            .replace("\${contactId}",contact_id)
        return api.dscard_flag(url)
    }
}
