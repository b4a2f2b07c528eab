/*
 * Retrofit interface that POSTs a trace event to a per-call URL, sending map entries as query
 * parameters, wrapped in an RxJava Observable.
 */
package com.hp.marykay.trace;

import com.hp.marykay.model.live.BrokerTokenResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.Response;

public interface HttpLiveTraceService {

    @POST
    Observable<Response<BrokerTokenResponse>> liveTrace(@Url String url, @QueryMap HashMap<String, Object> params);

}
