/*
 * Declares Retrofit calls for the user profile, customer information, upgrade checks, device
 * updates and the user's language. Two of them return a plain Call that the caller executes; the
 * rest emit through RxJava Observables.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.user.CustomerInfoResponse;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.model.user.SetUserLanguageResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.http.HeaderMap;

import retrofit2.Call;

public interface UserApi {

    /**
     * refresh is a primitive, so it is always sent, as refresh=true or refresh=false.
     */
    @GET
    Observable<BaseResponse<ProfileBean>> getProfile(@Url String url, @Query("refresh") boolean refresh);

    @POST
    Observable<CustomerInfoResponse> getCustomerInfo(@Url String url, @Body RequestBody body);

    /**
     * All eight version and device fields are sent as query parameters; any that is null is
     * omitted.
     */
    @GET
    Call<BaseResponse> appUpgrade(@Url String url, @Query("app_version") String app_version, @Query("os_name") String os_name, @Query("os_version") String os_version, @Query("build_number") String build_number,
                                  @Query("manufacturer") String manufacturer, @Query("user_id") String user_id, @Query("device_id") String device_id, @Query("market") String market);

    @PUT
    Call<BaseResponse> updateDevice(@Url String url, @Body RequestBody body);

    /**
     * The map is passed with HeaderMap rather than Body, so its encoding follows that annotation.
     */
    @PUT
    Observable<SetUserLanguageResponse> setUserLanguage(@Url String url, @HeaderMap Map<String, Object> requestBody);
}
