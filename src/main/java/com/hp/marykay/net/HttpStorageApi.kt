package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.model.upload.CreateS3UploadHeader
import com.hp.marykay.model.upload.StorageAuthRequest
import io.reactivex.Observable
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Uploads to the storage service: authorise the files (StorageApi), then put each one to the
 * address the authorisation gave, with its signed headers.
 */
object HttpStorageApi : BaseApi() {

    private val api by lazy {
        getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null).build().create(StorageApi::class.java)
    }

    /** The answer maps each objectKey to its upload info (uri, authorization, xamzDate, cdnuri). */
    fun s3_auth(request: StorageAuthRequest): Observable<Response<Map<String, Any>>> {
        return api.storageAuthorization(AppConfig.baseEndpoint.aws_storageauth, request)
    }

    fun upload_s3(uploadUrl: String, body: RequestBody, header: CreateS3UploadHeader, callback: Callback) {
        val builder = Request.Builder()
            .url(uploadUrl)
            .addHeader("Content-Length", header.contentLength.toString())
            .put(body)
        header.authorization?.let { builder.addHeader("Authorization", it) }
        header.contentType?.let { builder.addHeader("Content-Type", it) }
        header.xAmzContentSHA256?.let { builder.addHeader("X-Amz-Content-SHA256", it) }
        header.xAmzDate?.let { builder.addHeader("x-amz-date", it) }
        header.acl?.let { builder.addHeader("x-amz-acl", it) }
        OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            .build()
            .newCall(builder.build())
            .enqueue(callback)
    }
}
