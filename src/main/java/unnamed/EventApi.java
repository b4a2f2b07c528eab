package unnamed;

import com.hp.marykay.event.model.CheckUpdateRequest;
import com.hp.marykay.event.model.DeviceEventResponse;
import com.hp.marykay.event.model.LaunchEventRequest;
import com.hp.marykay.event.model.LoginEventRequest;
import com.hp.marykay.event.model.LoginEventResponse;
import com.hp.marykay.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The device and event calls (see HttpEventApi); each takes its full address from the caller.
 */
public interface EventApi {

    @POST
    Call<DeviceEventResponse> createDevice(@Body CheckUpdateRequest request, @Url String url);

    @PUT
    Call<DeviceEventResponse> updateDevice(@Body CheckUpdateRequest request, @Url String url);

    /** The raw BaseResponse leaves the payload untyped. */
    @POST
    Call<BaseResponse> launchEvent(@Url String url, @Body LaunchEventRequest request);

    @POST
    Observable<Response<BaseResponse<LoginEventResponse>>> loginEvent(@Url String url, @Body LoginEventRequest request);
}
