/*
 * Holds a single repository that builds a TraceTokenApi once, during class loading, against the
 * behavior log endpoint, and hands out token calls tagged with the current environment code.
 */
package com.hp.marykay.net;

import com.hp.marykay.AppConfig;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.model.trace.TraceTokenResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public final class TraceTokenRepository extends BaseApi {

    @NotNull
    public static final TraceTokenRepository instance = new TraceTokenRepository();
    
    /**
     * Must stay below instance: static fields initialize in textual order, so moving it up would
     * call getRetrofitBuilder on a null instance.
     */
    @Nullable
    private static TraceTokenApi traceApi = instance.getRetrofitBuilder(AppConfig.INSTANCE.getBaseEndpoint().getBehavior_log(), null).build().create(TraceTokenApi.class);

    private TraceTokenRepository() {

    }

    /**
     * Returns an unexecuted Call, or null when no API was created; the caller runs it and handles
     * the token.
     */
    @Nullable
    public final Call<TraceTokenResponse> fetchToken() {
        if (traceApi != null) {
            return traceApi.getToken(MKCSettings.INSTANCE.getEnvironmentCode());
        } else {
            return null;
        }
    }

}
