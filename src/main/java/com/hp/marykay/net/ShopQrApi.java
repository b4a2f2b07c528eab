/*
 * Declares one Retrofit POST that sends a shop QR code request to a caller-given address and emits
 * the parsed QR code response.
 */
package com.hp.marykay.net;

import com.hp.marykay.model.dashboard.ShopQRCodeRequest;
import com.hp.marykay.model.dashboard.ShopQRCodeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ShopQrApi {

    @POST
    Observable<ShopQRCodeResponse> getECardShopQR(@Url String url, @Body ShopQRCodeRequest request);

}
