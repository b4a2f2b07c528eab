/*
 * Saves the chosen language and sends it to the server. The value is always stored under
 * locale_select_index, and also under a subsidiary-specific key for MY or SG, before the request
 * is built, so the local choice is kept even if the call fails. The request map carries the access
 * token (empty if absent) and the language under "subsidiary".
 */
package com.hp.marykay.utils

import com.hp.marykay.AppConfig
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.model.user.SetUserLanguageResponse
import com.hp.marykay.net.HttpUserApi
import com.hp.marykay.service.request
import io.reactivex.Observable

class LanguageUtils {

    companion object {
        fun setUserLanguage(lang: String): Observable<SetUserLanguageResponse> {
            PreferencesUtil.saveDataToPreferences("locale_select_index", lang)
            if (MKCSettings.subsidiary == "MY") {
                PreferencesUtil.saveDataToPreferences("locale_select_index_my", lang)
            }
            if (MKCSettings.subsidiary == "SG") {
                PreferencesUtil.saveDataToPreferences("locale_select_index_sg", lang)
            }
            val map = HashMap<String, Any>()
            map["authorization"] = AppConfig.tokenManager.syncGetAccessToken(false).orEmpty()
            map["subsidiary"] = lang

            return HttpUserApi.setUserLanguage2(map,lang)
                .request()
        }

    }

}
