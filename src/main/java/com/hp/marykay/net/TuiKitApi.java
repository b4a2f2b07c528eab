/*
 * Declares Retrofit calls for chat signing and registration and for fetching message history
 * between two accounts.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.TUiKitSignResponse;
import com.hp.marykay.model.tuikit.ImUserRegRequest;
import com.hp.marykay.model.tuikit.TUiKitHistoryData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TuiKitApi {

    @GET
    Observable<TUiKitSignResponse> adviser_reg(@Url String urlstr);

    @POST
    Observable<TUiKitSignResponse> user_reg(@Url String urlstr, @Body ImUserRegRequest registRequest);

    /**
     * Declares no body parameter, so everything it sends is in the address.
     */
    @POST
    Observable<TUiKitSignResponse> user_signs(@Url String urlstr);

    /**
     * Four query parameters are appended to urlstr; any passed as null is left out, since Retrofit
     * skips null query values.
     */
    @GET
    Observable<BaseResponse<TUiKitHistoryData>> unionIdHistory(@Url String urlstr, @Query("operator_account") String operator_account, @Query("peer_account") String peer_account,
                                                               @Query("last_msg_key") String last_msg_key, @Query("max_time") String max_time);


}
