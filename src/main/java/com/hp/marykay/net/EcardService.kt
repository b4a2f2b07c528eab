/*
 * Wraps the card endpoints for avatar upload authorization, background templates, dashboard cards,
 * personal tags and making an avatar public. Each of these is a thin pass-through to one Retrofit
 * EcardApi that is built when the object is first used. File bytes take a separate path:
 * uploadToS3 skips Retrofit and sends a PUT through plain OkHttp. That PUT carries headers copied
 * field by field from a CreateS3UploadHeader the caller already holds.
 */
package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.model.dashboard.AcatarAuthResponse
import com.hp.marykay.model.dashboard.AvatarSetPublicResponse
import com.hp.marykay.model.dashboard.BackGroundTemplatesResponse
import com.hp.marykay.model.dashboard.ECardResponse
import com.hp.marykay.model.dashboard.ECardSaveRequest
import com.hp.marykay.model.dashboard.ECardSaveResponse
import com.hp.marykay.model.dashboard.PersonalTagsResponse
import com.hp.marykay.model.upload.CreateS3UploadHeader
import com.hp.marykay.model.upload.ResourceAuthRequest
import io.reactivex.Observable
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

object EcardService : BaseApi() {

    private val api = getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null)
            .build().create(EcardApi::class.java)

    fun getAvatarAuthorization(request: ResourceAuthRequest?): Observable<AcatarAuthResponse>{
        return api.avatarAuthorization(AppConfig.baseEndpoint.ecard_api_s3, request)

    }

    fun getBackgroundTemplates(): Observable<BackGroundTemplatesResponse>{
        // The path segment is appended by plain concatenation, so ecard_api must end with a slash
        // for this to form a valid URL.
        return api.backgroundTemplates(AppConfig.baseEndpoint.ecard_api + "v1/backgroundtemplates")

    }

    fun getDashboardEcards(useTag: Boolean): Observable<ECardResponse>{
        return api.dashboardEcards(AppConfig.baseEndpoint.ecard_api, useTag)

    }

    fun saveDashboardEcards(request: ECardSaveRequest?): Observable<ECardSaveResponse>{
        return api.dashboardEcardsSave(AppConfig.baseEndpoint.ecard_api, request)

    }

    fun getPersonalTags(): Observable<PersonalTagsResponse>{
        return api.personalTags(AppConfig.baseEndpoint.ecard_api_tag)

    }

    fun setAvatarPublic2(@retrofit2.http.Body params:  MutableMap<String, String>?): Observable<AvatarSetPublicResponse>{
        return api.setAvatarPublic(AppConfig.baseEndpoint.ecard_api_s3_setpublic, params)
    }


    /**
     * Upload To AWS S3.
     */
    fun uploadToS3(uploadUrl: String , body: RequestBody, header: CreateS3UploadHeader, callback: Callback){
        val authorization =  header.authorization
        val contentLength = header.contentLength
        val contentType = header.contentType
        val sha256 =  header.getxAmzContentSHA256()
        val date =  header.getxAmzDate()

        // Every header value except contentLength is force-unwrapped, so a null field in the
        // header throws NullPointerException here, before any request is sent or the callback is
        // called.
        val requestBuilder = Request.Builder()
            .url(uploadUrl)
            .addHeader("Authorization", authorization!!)
            .addHeader("Content-Length", contentLength.toString())
            .addHeader("Content-Type", contentType!!)
            .addHeader("X-Amz-Content-SHA256", sha256!!)
            .addHeader("x-amz-date", date!!)
            .put(body)
            .build()

        // A new client is built for every upload, with BaseApi's default read and connect timeouts
        // read as seconds, separate from the Retrofit client used above.
        val mOkHttpClient = OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            .build()

        val call = mOkHttpClient.newCall(requestBuilder)
        // enqueue returns at once; OkHttp delivers the response or failure to callback on one of
        // its worker threads, not the caller's thread.
        call.enqueue(callback)
    }

}
