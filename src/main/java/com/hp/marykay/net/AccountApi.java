/*
 * Declares Retrofit endpoints for account work: contact and user information cards, renewing an
 * auth token, WeChat sign-in and linking a WeChat account. Each method takes its full request
 * address as its first argument, so the caller chooses host and path on every call.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.login.AuthTokenBean;
import com.hp.marykay.model.login.LoginRequest;
import com.hp.marykay.model.login.WeChatLoginResponse;
import com.hp.marykay.model.tuikit.BCInformationResponse;
import com.hp.marykay.model.tuikit.UserInformationResponse;
import com.hp.marykay.model.user.WeChatJsBindingResponse;
import com.hp.marykay.model.user.WechatAccountRequest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import retrofit2.Call;
import retrofit2.Response;

public interface AccountApi {

    @GET
    Observable<BCInformationResponse> bcInformationCard(@Url String urlstr, @Query("contact_id") String contact_id, @Query("access_token") String access_token);

    @GET
    Observable<UserInformationResponse> informationCard(@Url String urlstr, @Header("subsidiary") String subsidiary, @Header("culture") String culture, @Query("union_id") String unionid, @Query("access_token") String access_token, @Query("user_id") String user_id);

    /**
     * Returns a plain Call rather than an Observable, so the caller runs it: synchronously with
     * execute, or on a callback with enqueue.
     */
    @PUT
    Call<BaseResponse<AuthTokenBean>> reLoginCall(@Url String urlstr, @Body RequestBody body);

    /**
     * Wrapping the body in Response lets the caller read the HTTP status and headers, so a failing
     * status arrives as a value instead of an error.
     */
    @POST
    Observable<Response<WeChatLoginResponse>> weChatLogin(@Url String urlstr, @Body LoginRequest request);

    @POST
    Observable<Response<WeChatJsBindingResponse>> weChatAccount(@Url String urlstr, @Header("subsidiary") String subsidiary, @Body WechatAccountRequest wr);

}
