/*
 * Records and checks consent to the user agreement in the USER_AGREE shared preferences. After
 * login, agreeInHome appends ids to a global comma-separated list under USER_AGREEMENT_LAST_ID and
 * to a per-language list under that key suffixed with the language index. needShowPrivacy reads
 * those lists to decide whether to ask again. Before login, agreeInSplash and
 * needShowPrivacyInSplash share one boolean flag. For the package com.hp.marykay, its key also
 * includes the app privacy version name, so a new version name requires fresh consent.
 */
package com.hp.marykay.utils

import android.app.Activity
import com.hp.marykay.BaseApplication

class PrivacyUtils {
    companion object {
        /*
        * 用户协议统一管理
        * */
        fun needShowPrivacy(userId: String, currentLanguageIndex: Int): Boolean {
            val userAgreementFile =
                BaseApplication.instance.getSharedPreferences("USER_AGREE", Activity.MODE_PRIVATE)
            val idStr = userAgreementFile.getString("USER_AGREEMENT_LAST_ID", null)
            // Example: global list "a", language-1 list "a", user "b" with index 1 gives true;
            // with no list yet for index 2, any user gives true.
            if (idStr != null) {
                val idStrTmp =
                    userAgreementFile.getString("USER_AGREEMENT_LAST_ID-$currentLanguageIndex", null)
                return if (idStrTmp != null) {
                    // Membership is checked against the per-language list of comma-joined ids.
                    !idStrTmp.split(",").contains(userId)
                } else {
                    true
                }
            } else {
                //还没有任何用户同意过用户协议
                return false
            }
        }

        /**
         * 记录用户已同意用户协议
         */
        fun agreeInHome(userId: String, currentLanguageIndex: Int) {
            val userAgreementFile =
                BaseApplication.instance.getSharedPreferences("USER_AGREE", Activity.MODE_PRIVATE)
            val editor = userAgreementFile.edit()
            val idStr = userAgreementFile.getString("USER_AGREEMENT_LAST_ID", null)
            if (idStr != null) {
                // Membership is tested with userId, but the value appended is the profile's
                // contact_id.
                if (!idStr.split(",").contains(userId)) {
                    val contactId = BaseApplication.instance.profile.contact_id
                    val id = "$idStr,$contactId"
                    editor?.putString("USER_AGREEMENT_LAST_ID", id)
                }
            } else {
                editor?.putString("USER_AGREEMENT_LAST_ID", userId)
            }
            // 按语言再记录一份
            val idOld =
                userAgreementFile.getString("USER_AGREEMENT_LAST_ID-$currentLanguageIndex", null)
            if (idOld != null) {
                if (!idOld.split(",").contains(userId)) {
                    val contactId = BaseApplication.instance.profile.contact_id
                    val id = "$idOld,$contactId"
                    editor?.putString("USER_AGREEMENT_LAST_ID-$currentLanguageIndex", id)
                }
            } else {
                editor?.putString("USER_AGREEMENT_LAST_ID-$currentLanguageIndex", userId)
            }
            // One apply writes both the global and per-language changes; if userId is already in
            // both lists, nothing is put.
            editor?.apply()
        }

        /**
         * 启动时是否需要显示用户协议
         */
        fun needShowPrivacyInSplash(): Boolean {
            val isMainApp = BaseApplication.instance.packageName == "com.hp.marykay"
            var key = "USER_AGREEMENT"
            if (isMainApp) {
                // This key must be built the same way as in agreeInSplash. Other packages use the
                // plain USER_AGREEMENT key, so their flag does not depend on the privacy version.
                key += AppUtils.getAppPrivacyVersionName(BaseApplication.instance.sessionCounter)
            }
            val userAgreementFile =
                BaseApplication.instance.getSharedPreferences("USER_AGREE", Activity.MODE_PRIVATE)
            return !userAgreementFile.getBoolean(key, false)
        }

        /**
         * 登录前用户协议统一管理
         * 记录启动时已同意用户协议，主应用按隐私协议版本区分
         */
        fun agreeInSplash() {
            val userAgreementFile = BaseApplication.instance.getSharedPreferences("USER_AGREE", Activity.MODE_PRIVATE)
            val isMainApp = BaseApplication.instance.packageName == "com.hp.marykay"
            var key = "USER_AGREEMENT"
            if (isMainApp) {
                key += AppUtils.getAppPrivacyVersionName(BaseApplication.instance.sessionCounter)
            }
            val editor = userAgreementFile.edit()
            editor?.putBoolean(key, true)?.apply()
            // Umeng is initialized only after consent has been stored.
            BaseApplication.getInstance().initUmeng()
        }
    }
}
