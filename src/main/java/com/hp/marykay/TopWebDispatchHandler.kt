/*
 * Route handler that opens a web page fragment over the current activity. It normalizes the
 * parameter map, then, in a callback posted through the application, builds a TopWebFragment whose
 * arguments hold every parameter as a string and adds it to container_top_right. It always returns
 * true, even when no activity is current; then the transaction is null and nothing is shown.
 */
package com.hp.marykay

import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import com.hp.marykay.ui.TopWebFragment

import java.net.URLDecoder

internal object TopWebDispatchHandler : Function3<String, HashMap<String, String>, HashMap<String, java.io.Serializable>?, Boolean> {

    override fun invoke(url: String, param: HashMap<String, String>, sender: HashMap<String, java.io.Serializable>?): Boolean {
        // The caller's map is changed in place; "url" falls back to the route URL when absent
        // (a bundled page, "bundle", keeps no url).
        if (param["url"] == null && param["bundle"] == null) {
            param["url"] = url
        }
        // resolveKey runs before URL decoding, and the decoded value overwrites the stored url.
        param["url"]?.let { param["url"] = URLDecoder.decode(BaseApplication.instance.resolveKey(it)) }
        BaseApplication.getInstance().post {
            val fragmentTransaction: FragmentTransaction? =
                    BaseApplication.instance.currentActivity?.supportFragmentManager?.beginTransaction()

            // Animations stay on unless "animated" is present with a value other than "true", so
            // "false" or "no" turns them off.
            if (!param.containsKey("animated") || "true" == param["animated"]) {
                fragmentTransaction?.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
            }
            TopWebFragment.callBackEnd()
            val fragment = TopWebFragment()
            val bundle = Bundle()
            // The tag is built from the new fragment's hash code, so repeated dispatches normally
            // get distinct tags and add separate fragments.
            val fragmentTag = "top_" + fragment.hashCode()
            for ((key, value) in param) {
                bundle.putString(key, value)
                if ("id" == key) {
                    fragment.pageId = value
                }
            }
            fragment.arguments = bundle
            fragmentTransaction?.add(R.id.container_top_right, fragment, fragmentTag)
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but such a change may be lost on restore.
            fragmentTransaction?.commitAllowingStateLoss()
        }

        return true
    }


}
