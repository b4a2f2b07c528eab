/*
 * Declares Retrofit POSTs for requesting an SMS code, phone login, WeChat binding and one-key
 * login, plus a profile GET. The sign-in calls share the BaseResponse wrapper, and three of them
 * yield an AuthTokenBean; callers pass a prebuilt RequestBody, so they decide the body format.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.login.AuthTokenBean;
import com.hp.marykay.model.login.OneKeyLoginResponse;
import com.hp.marykay.model.login.SmsCodeRepModel;
import com.hp.marykay.model.user.ProfileResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginApi {

    @POST
    @NotNull
    Observable<BaseResponse<SmsCodeRepModel>> SmsCode(@Url @NotNull String urlstr, @Body @NotNull RequestBody request);

    @POST
    @NotNull
    Observable<BaseResponse<AuthTokenBean>> LoginPhoneService(@Url @NotNull String urlstr, @Body @NotNull RequestBody request);

    @POST
    @NotNull
    Observable<BaseResponse<AuthTokenBean>> BindWeChat(@Url @NotNull String urlstr, @Body @NotNull RequestBody request);

    @POST
    @NotNull
    Observable<BaseResponse<AuthTokenBean>> WeChatLoginBind(@Url @NotNull String urlstr, @Body @NotNull RequestBody request);

    @POST
    @NotNull
    Observable<BaseResponse<OneKeyLoginResponse>> oneKeyLogin(@Url @NotNull String urlstr, @Body @NotNull RequestBody request);

    /**
     * Unlike the sign-in calls, the profile comes back bare rather than inside BaseResponse.
     */
    @GET
    @NotNull
    Observable<ProfileResponse> getProfile(@Url @NotNull String urlstr);
}
