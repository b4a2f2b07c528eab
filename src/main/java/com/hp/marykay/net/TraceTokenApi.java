package com.hp.marykay.net;

import com.hp.marykay.model.trace.TraceTokenResponse;

import org.jetbrains.annotations.NotNull;

import r2.Header;
import r2.POST;

import retrofit2.Call;

public interface TraceTokenApi {

    /**
     * This is a fixed relative path, resolved against the base address given when the client is
     * built.
     */
    @POST("v1/analytics/tokens")
    @NotNull
    Call<TraceTokenResponse> getToken(@Header("env") @NotNull String env);

}
