package com.hp.marykay.service;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.model.live.BrokerTokenResponse;
import com.hp.marykay.trace.BehaviorTypes;
import com.hp.marykay.trace.HttpLiveTraceApi;
import com.hp.marykay.trace.MKCBehaviorLogService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import retrofit2.x_2;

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
        params1.put("UserId",BaseApplication.getInstance().profile.oauth_customer_id);
        params1.put("UserType", "Customer");
        // a non-empty sku replaces the event id as item id
        Object sku=paramsMap.get("sku");
        if (sku!=null&& !sku.toString().isEmpty()){
            params1.put("item_id", sku.toString());
        }
        Observable<x_2<BrokerTokenResponse>> object = HttpLiveTraceApi.INSTANCE.shareTrace(params1);
        RequestManagerKt.request(object, new CObserver<x_2<BrokerTokenResponse>>() {
            @Override
            public void onNext(@NonNull x_2<BrokerTokenResponse> response) {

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
        params.put("behavior", BehaviorTypes.USER_BEHAVIORS_EXCEPTION);

        params.put("message", message);
        params.put("stack_trace", stackTrace);
        Observable<x_2<BrokerTokenResponse>> object = HttpLiveTraceApi.INSTANCE.shareTrace(params);
        RequestManagerKt.request(object, new CObserver<x_2<BrokerTokenResponse>>() {
            @Override
            public void onNext(@NonNull x_2<BrokerTokenResponse> response) {

            }
        });

    }
}
