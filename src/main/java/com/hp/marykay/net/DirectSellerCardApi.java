/*
 * Declares one Retrofit GET whose whole address comes from the caller; the string named contact_id
 * is used as the URL.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.user.DirectSellerResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DirectSellerCardApi {

    @GET
    Observable<DirectSellerResponse> dscard_flag(@Url String contact_id);

}
