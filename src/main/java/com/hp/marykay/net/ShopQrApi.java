package com.hp.marykay.net;

import com.hp.marykay.model.dashboard.ShopQRCodeRequest;
import com.hp.marykay.model.dashboard.ShopQRCodeResponse;

import io.reactivex.Observable;

import r2.Body;
import r2.POST;
import r2.Url;

public interface ShopQrApi {

    /**
     * The full address comes from the caller, and the typed request becomes the body.
     */
    @POST
    Observable<ShopQRCodeResponse> getECardShopQR(@Url String url, @Body ShopQRCodeRequest request);

}
