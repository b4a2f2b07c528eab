package com.hp.marykay.trace;

import com.hp.marykay.model.live.BrokerTokenResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import r2.f_2;
import r2.u_2;
import r2.y_2;

import retrofit2.x_2;

/**
 * Each call carries its own url string alongside the parameter map.
 */
public interface HttpLiveTraceService {

    @f_2
    Observable<x_2<BrokerTokenResponse>>  liveTrace(@y_2 String url, @u_2 HashMap<String, Object> params);

}
