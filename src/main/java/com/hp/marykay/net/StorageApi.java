/*
 * Declares Retrofit calls for fetching text and for storage upload authorization.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.upload.EventsPlanningsAuthItem;
import com.hp.marykay.model.upload.StorageAuthRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import retrofit2.Response;

public interface StorageApi {
    /**
     * Emitting a String needs a converter on the Retrofit instance that can produce a String from
     * the body.
     */
    @GET
    Observable<String> getString(@Url String url);

    /**
     * Two overloads share this name; Java picks one at compile time from the request type, and
     * both return the raw map wrapped in Response so status and headers stay readable.
     */
    @POST
    Observable<Response<Map<String, Object>>> storageAuthorization(@Url String url, @Body StorageAuthRequest request);

    @POST
    Observable<Response<Map<String, Object>>> storageAuthorization(@Url String url, @Body EventsPlanningsAuthItem request);
}
