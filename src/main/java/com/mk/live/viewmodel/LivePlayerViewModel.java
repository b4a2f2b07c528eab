package com.mk.live.viewmodel;

import androidx.annotation.NonNull;

import com.hp.marykay.model.live.LiveBean;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.RequestManagerKt;

/**
 * Loads the show the player page opens.
 */
public class LivePlayerViewModel {

    public interface ViewInitListener {
        void onSuccess(LiveBean live);

        /** The show could not be had (gone off line or removed). */
        void showOff();
    }

    public void getDataById(String videoId, final ViewInitListener listener) {
        RequestManagerKt.request(LiveApi.INSTANCE.detail(videoId), new CObserver<LiveBean>() {
            @Override
            public void onNext(@NonNull LiveBean liveBean) {
                listener.onSuccess(liveBean);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                listener.showOff();
            }
        });
    }
}
