package com.mk.publish.viewmodel

import androidx.lifecycle.ViewModel
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.model.upload.PublishRequest
import com.hp.marykay.model.upload.PublishResponse
import com.hp.marykay.net.BaseApi
import com.hp.marykay.net.PublishApi
import com.hp.marykay.service.request
import com.hp.marykay.utils.ToastUtils
import io.reactivex.Observable
import retrofit2.Response

/**
 * The post being written: the files picked for it and the request that publishes it to the topic
 * challenge once UploadService has filled in the uploaded urls.
 */
class PublishFragmentViewModel : ViewModel() {

    var pushlishInfo: PublishRequest? = PublishRequest()

    private val api: PublishApi by lazy { BaseApi().getRetrofitService<PublishApi>() }

    fun publish(): Observable<Response<PublishResponse>> {
        return api.publish(AppConfig.baseEndpoint.topic_challenge, pushlishInfo).request()
    }

    fun showCenterToast(message: String) {
        ToastUtils.showCenterToast(BaseApplication.appContext, message)
    }

    /**
     * A picked file: uri is the picked file, imagesPath the file that is uploaded (the same file,
     * or the saved cover), name its file name and size its byte size once hashed.
     */
    class SelectNode {
        var uri: String? = null
        var imagesPath: String? = null
        var name: String = ""
        var size: Long = 0
    }
}
