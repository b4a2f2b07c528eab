package com.hp.marykay.service;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.model.live.BrokerTokenResponse;
import com.hp.marykay.trace.BehaviorTypes;
import com.hp.marykay.trace.HttpLiveTraceApi;
import com.hp.marykay.trace.MKCBehaviorLogService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Static helpers that build trace parameter maps and send them through HttpLiveTraceApi; the
 * response is never read.
 */
public class LivePlayerTrackService {
    public static void trackDataNew(Object... params) {
    }

    public static void trackDataNewView(Object... params) {
    }

    /**
     * A player event: params[0] the live id, params[1] the event name, params[2] the page it came
     * from, and an optional params[3] (the share channel or target). It goes to the local behavior
     * log as a click and to the live trace service.
     */
    public static void trackData(Object... params) {
        MKCBehaviorLogService.INSTANCE.put(String.valueOf(params[1]), String.valueOf(params[0]), BehaviorTypes.USER_BEHAVIORS_CLICK);
        trackDataOnly(params);
    }

    /**
     * The same event, sent to the live trace service only (the caller logs it itself).
     */
    public static void trackDataOnly(Object... params) {
        final HashMap<String, Object> params1 = new HashMap<>();
        params1.put("EventId", String.valueOf(params[0]));
        params1.put("EventName", String.valueOf(params[1]));
        params1.put("source_page", params.length > 2 ? params[2] : "");
        if (params.length > 3) {
            params1.put("value", params[3]);
        }
        Observable<Response<BrokerTokenResponse>> object = HttpLiveTraceApi.INSTANCE.liveTrace(params1);
        RequestManagerKt.request(object, new CObserver<Response<BrokerTokenResponse>>() {
            @Override
            public void onNext(@NonNull Response<BrokerTokenResponse> response) {

            }
        });
    }

    /**
     * A play attempt of the show with this id (null when the player does not know it).
     */
    public static void trackPlayCount(Object eventId) {
        trackDataOnly(eventId == null ? "" : eventId, "play_count", "DetailPage");
    }

    /**
     * Expects params[0] as the event id, params[1] as the event name and params[2] as a HashMap
     * holding source_page and an optional sku. Fewer than three arguments, a null, or a
     * non-HashMap third argument throws before any request is made.
     */
    public static void trackDataChat(Object... params) {
        final HashMap<String,Object> params1=new HashMap<>();
        String eventName=params[1].toString();
        String eventId=params[0].toString();
        params1.put("EventName", eventName);
        params1.put("EventId", eventId);
        params1.put("behavior", BehaviorTypes.USER_BEHAVIORS_VIEW.behaviorsName());
        params1.put("item_type", eventName);
        params1.put("item_id", eventId);
        HashMap<String,Object> paramsMap= (HashMap<String, Object>) params[2];
        params1.put("source_page", paramsMap.get("source_page"));
        // Needs a loaded profile on the application instance, or this line throws.
        params1.put("UserId",BaseApplication.getInstance().getProfile().oauth_customer_id);
        params1.put("UserType", "Customer");
        // a non-empty sku replaces the event id as item id
        Object sku=paramsMap.get("sku");
        if (sku!=null&& !sku.toString().isEmpty()){
            params1.put("item_id", sku.toString());
        }
        Observable<Response<BrokerTokenResponse>> object = HttpLiveTraceApi.INSTANCE.shareTrace(params1);
        RequestManagerKt.request(object, new CObserver<Response<BrokerTokenResponse>>() {
            @Override
            public void onNext(@NonNull Response<BrokerTokenResponse> response) {

            }
        });

    }

    public static void trackDataClickPhone(Object... params) {
    }

    /**
     * Each exception is recorded twice: once in the local behavior log and once as a trace request
     * with an empty event id.
     */
    public static void trackExceptions(String eventName,String message,String stackTrace) {
        HashMap<String,Object> params=new HashMap<>();
        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("message", message);
        paramsMap.put("stack_trace", stackTrace);
        MKCBehaviorLogService.INSTANCE.put(eventName,"", BehaviorTypes.USER_BEHAVIORS_EXCEPTION,paramsMap);

        params.put("EventId","");
        params.put("EventName",eventName);
        params.put("behavior", BehaviorTypes.USER_BEHAVIORS_EXCEPTION.behaviorsName());

        params.put("message", message);
        params.put("stack_trace", stackTrace);
        Observable<Response<BrokerTokenResponse>> object = HttpLiveTraceApi.INSTANCE.shareTrace(params);
        RequestManagerKt.request(object, new CObserver<Response<BrokerTokenResponse>>() {
            @Override
            public void onNext(@NonNull Response<BrokerTokenResponse> response) {

            }
        });

    }
}
