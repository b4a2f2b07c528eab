/*
 * Declares Retrofit calls that read and update push notification preferences.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.PushSettingResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PushPrefsApi {

    /**
     * Both identifiers go out as query parameters appended to urlstr, in the order declared.
     */
    @GET
    @NotNull
    Observable<PushSettingResponse> getPushPrefs(@Url @NotNull String urlstr, @Query("app_id") @NotNull String app_id, @Query("market_id") @NotNull String market_id);

    /**
     * The update reply is typed BaseResponse<Object>, so its data carries no specific model type.
     */
    @PUT
    @NotNull
    Observable<BaseResponse<Object>> updatePushPrefs(@Url @NotNull String urlstr, @Body @NotNull RequestBody request);
}
