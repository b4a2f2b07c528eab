package com.hp.marykay.basebusiness.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The splash screen's state: the device id the back end registered for this install. */
class SplashViewModel : ViewModel() {
    val deviceId = MutableLiveData<String>()

    fun updateDeviceId(id: String) {
        deviceId.value = id
    }
}
