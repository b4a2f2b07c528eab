/*
 * Declares two Retrofit POSTs for instant messaging, one loading a conversation list and one
 * reporting a sent message; callers build the RequestBody, so its content type and encoding are
 * set outside this interface.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.message.MsgSuccessResponse;
import com.hp.marykay.model.tuikit.IMContactResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ImMessageApi {

    @POST
    @NotNull
    Observable<IMContactResponse> conversationList(@Url @Nullable String url, @Body @NotNull RequestBody body);

    @POST
    @NotNull
    Observable<MsgSuccessResponse> msgSendSuccess(@Url @Nullable String url, @Body @NotNull RequestBody body);
}
