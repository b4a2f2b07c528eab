package com.hp.marykay.net;

import com.hp.marykay.model.dashboard.DashBoardResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/** The dashboard home sections (base endpoint dashboard_api). */
public interface DashboardApi {

    @GET
    Observable<DashBoardResponse> dashboard(@Url String urlstr);
}
