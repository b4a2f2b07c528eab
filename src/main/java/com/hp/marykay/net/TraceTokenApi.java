/*
 * Posts to a relative analytics tokens path, resolved against the creating Retrofit instance's
 * base URL, with the environment sent as the env header.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.trace.TraceTokenResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface TraceTokenApi {

    @POST("v1/analytics/tokens")
    @NotNull
    Call<TraceTokenResponse> getToken(@Header("env") @NotNull String env);

}
