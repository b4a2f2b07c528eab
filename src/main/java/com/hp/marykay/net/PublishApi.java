/*
 * Declares one Retrofit POST for publishing; the Response wrapper exposes the HTTP status and
 * headers, so failing statuses reach the subscriber as values.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.upload.PublishRequest;
import com.hp.marykay.model.upload.PublishResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import retrofit2.Response;

public interface PublishApi {

    @POST
    Observable<Response<PublishResponse>> publish(@Url String url, @Body PublishRequest request);
}
