package com.mk.live.viewmodel

import com.hp.marykay.AppConfig
import com.hp.marykay.model.live.LiveBean
import com.hp.marykay.net.BaseApi
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The live service: the list of shows, a page at a time, and one show's detail.
 */
interface LiveService {
    @GET
    fun list(@Url url: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<List<LiveBean>>

    @GET
    fun detail(@Url url: String): Observable<LiveBean>
}

object LiveApi : BaseApi() {

    private val service = getRetrofitBuilder(AppConfig.buildUrl(AppConfig.baseEndpoint.liveshow_api), null)
        .build().create(LiveService::class.java)

    /** Page 1 is the newest shows. */
    fun list(page: Int, pageSize: Int): Observable<List<LiveBean>> =
        service.list(AppConfig.buildUrl(AppConfig.baseEndpoint.liveshow_api), page, pageSize)

    fun detail(id: String): Observable<LiveBean> =
        service.detail(AppConfig.buildUrl(AppConfig.baseEndpoint.live_api) + id)
}
