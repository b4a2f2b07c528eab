/*
 * Declares one Retrofit POST that sends a caller-built RequestBody to a caller-given address and
 * emits the parsed pass phrase response.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.dashboard.PassPhraseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PassPhraseApi {

    @POST
    Observable<PassPhraseResponse> getPassPhrase(@Url String urlstr, @Body RequestBody body);

}
