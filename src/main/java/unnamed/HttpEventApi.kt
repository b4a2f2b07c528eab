package unnamed

import com.hp.marykay.AppConfig
import com.hp.marykay.net.BaseApi

/**
 * The device and event calls of start-up and login (register/update the device, launch and
 * login events).
 */
object HttpEventApi : BaseApi() {

    val api: EventApi by lazy {
        getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null).build().create(EventApi::class.java)
    }
}
