/*
 * Declares Retrofit calls for the dashboard e-card: background templates, personal tags, loading
 * and saving cards, avatar upload authorization and making an avatar public. Each returns an
 * RxJava Observable that emits the parsed body, so the request runs only when something
 * subscribes.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.dashboard.AcatarAuthResponse;
import com.hp.marykay.model.dashboard.AvatarSetPublicResponse;
import com.hp.marykay.model.dashboard.BackGroundTemplatesResponse;
import com.hp.marykay.model.dashboard.ECardResponse;
import com.hp.marykay.model.dashboard.ECardSaveRequest;
import com.hp.marykay.model.dashboard.ECardSaveResponse;
import com.hp.marykay.model.dashboard.PersonalTagsResponse;
import com.hp.marykay.model.upload.ResourceAuthRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EcardApi {

    @GET
    Observable<BackGroundTemplatesResponse> backgroundTemplates(@Url String urlStr);

    /**
     * Retrofit leaves out a null query value, so passing null sends no force parameter, while true
     * or false is sent as text.
     */
    @GET
    Observable<ECardResponse> dashboardEcards(@Url String urlstr, @Query("force") Boolean force);

    @PUT
    Observable<ECardSaveResponse> dashboardEcardsSave(@Url String urlstr, @Body ECardSaveRequest request);

    @GET
    Observable<PersonalTagsResponse> personalTags(@Url String urlstr);

    @POST
    Observable<AcatarAuthResponse> avatarAuthorization(@Url String url, @Body ResourceAuthRequest request);

    /**
     * The map is written as the request body by the converter configured on the Retrofit instance.
     */
    @POST
    Observable<AvatarSetPublicResponse> setAvatarPublic(@Url String url, @Body Map<String, String> request);
}
