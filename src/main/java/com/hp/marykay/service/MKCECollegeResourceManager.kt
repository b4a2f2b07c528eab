/*
 * Uploads a file in two steps: it posts the file's name, type, SHA-256 hex and length to a backend
 * to get upload authorization, then PUTs the raw bytes to the returned URL with the returned
 * signature headers. On HTTP 200 it emits the returned CDN URL. The path overload reads the whole
 * file into memory and hands off to the byte-array overload. The authorization call runs on the IO
 * scheduler, and results reach subscribers on the Android main thread.
 */
package com.hp.marykay.service

import android.net.Uri

import com.hp.marykay.AppConfig
import com.hp.marykay.net.BaseApi
import com.hp.marykay.utils.Mime
import com.hp.marykay.utils.SHACheckSum256

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.apache.commons.io.FileUtils

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

object MKCECollegeResourceManager {

    /**
     * Sent to the backend as the constant's name, so PICTURE becomes the string "PICTURE".
     */
    enum class ResourceType { AVATAR, PICTURE, ANIMATION, AUDIO, OTHER }

    fun upload(filePath: String, resourceType: ResourceType = ResourceType.OTHER): Observable<String> {
        // A path with no last segment throws right away, before any Observable exists, so the
        // caller sees the exception directly rather than through onError.
        val fileName = Uri.parse(filePath).lastPathSegment ?: throw RuntimeException()
        val contentType = Mime.getFileContentType(fileName)
        val bytes = FileUtils.readFileToByteArray(File(filePath))
        // The `!!` throws a NullPointerException synchronously when Mime returns no type for the
        // file name.
        return upload(fileName, bytes, contentType!!, resourceType)
    }

    fun upload(fileName: String, fileData: ByteArray, contentType: String, resourceType: ResourceType = ResourceType.OTHER): Observable<String> {
        // The hash and length are computed once from the same array that becomes the PUT body, and
        // both are used twice: in the authorization request and again as the Content-Length and
        // X-Amz-Content-SHA256 headers.
        val shaHex = SHACheckSum256.hashBytes(fileData)
        val fileLength = fileData.size
        return Api.authRequest(AuthRequest(fileName, resourceType.name, shaHex, fileLength, contentType))
                .subscribeOn(Schedulers.io())
                // PUT the file to the authorized URL and emit its CDN URL on success
                .flatMap { auth ->
                    val url = auth.data?.url ?: return@flatMap Observable.error<String>(Error(""))
                    // If url or any of the four fields below is missing, the chain ends with an
                    // Error whose message is empty. The response's code field is never checked.
                    val cdnUrl = auth.data?.cdn_url ?: return@flatMap Observable.error<String>(Error(""))
                    val confirmAuth = auth.data?.authorization ?: return@flatMap Observable.error<String>(Error(""))
                    val date = auth.data?.x_amz_date ?: return@flatMap Observable.error<String>(Error(""))
                    val acl = auth.data?.acl ?: return@flatMap Observable.error<String>(Error(""))

                    val request = okhttp3.Request.Builder()
                            .url(url)
                            .addHeader("Authorization", confirmAuth)
                            .addHeader("Content-Length", fileLength.toString())
                            .addHeader("Content-Type", contentType)
                            .addHeader("X-Amz-Content-SHA256", shaHex)
                            .addHeader("x-amz-date", date)
                            .addHeader("x-amz-acl", acl)
                            .put(fileData.toRequestBody(contentType.toMediaTypeOrNull()))
                            .build()
                    // Wraps OkHttp's asynchronous enqueue in an Observable, building a new client
                    // from getSimpleBuilder for each upload.
                    Observable.create<String> { emit ->
                        Api.getSimpleBuilder().build()
                                .newCall(request)
                                .enqueue(object : Callback {
                                    override fun onFailure(call: Call, e: IOException) {
                                        emit.onError(e)
                                    }

                                    override fun onResponse(call: Call, res: Response) {
                                        // Only the status code is used, so the body is closed
                                        // unread. Any code other than exactly 200, even 201 or
                                        // 204, becomes an error.
                                        res.close()
                                        if (res.code == 200) {
                                            emit.onNext(cdnUrl)
                                            emit.onComplete()
                                        } else {
                                            emit.onError(Error("invalid response code"))
                                        }
                                    }
                                })
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private object Api : BaseApi() {
        /**
         * Built lazily the first time Api is used.
         */
        private val service = getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null).build().create(IService::class.java)
        fun authRequest(req: AuthRequest) = service.authRequest(AppConfig.collegeEndpoint?.aws_ecollegeauth, req)

    }

    private interface IService {
        @POST
        fun authRequest(@Url url: String?, @Body req: AuthRequest?): Observable<AuthResponse>
    }

    private data class AuthRequest(var name: String? = null,
                                   var type: String? = null,
                                   var content_sha256: String? = null,
                                   var content_length: Int = 0,
                                   var content_type: String? = null)


    /**
     * upload ignores code, and it reads every DataBean field except host.
     */
    private data class AuthResponse(var code: Int = 0,
                                    var data: DataBean? = null)

    private data class DataBean(var host: String? = null,
                                var url: String? = null,
                                var cdn_url: String? = null,
                                var authorization: String? = null,
                                var acl: String? = null,
                                var x_amz_date: String? = null)
}
