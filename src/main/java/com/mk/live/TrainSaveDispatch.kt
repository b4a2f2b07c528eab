/*
 * Route handler that ignores the url and opens TrainSaveFragment, passing both parameter maps to
 * MKCPageDispatchManager.showNative and returning its Boolean result.
 */
package com.mk.live

import com.hp.marykay.ui.MKCPageDispatchManager
import com.mk.live.ui.TrainSaveFragment
import java.io.Serializable

internal object TrainSaveDispatch : Function3<String, HashMap<String, String>, HashMap<String, Serializable>?, Boolean> {
    override fun invoke(url: String, param: HashMap<String, String>, map: HashMap<String, Serializable>?): Boolean {
        val clz = TrainSaveFragment::class.java
        return MKCPageDispatchManager.showNative(clz, param, map)
    }
}
