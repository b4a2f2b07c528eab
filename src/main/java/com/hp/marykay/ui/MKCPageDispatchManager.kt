package com.hp.marykay.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.marykayebiz.rcapp.R
import com.hp.marykay.BaseApplication
import com.hp.marykay.ui.activity.PageNotFoundActivity
import java.io.Serializable

/**
 * Opens the app's pages from `mk:///` urls: `mk:///WebView?url=…` and `mk:///Intouch…` (and plain
 * http(s) urls) go to the web page handler, `mk:///Native?module=NAME&…` to the handler registered
 * for NAME. A url no handler takes opens the page-not-found screen.
 */
object MKCPageDispatchManager {

    private val handlers = HashMap<String, (String, HashMap<String, String>, HashMap<String, Serializable>?) -> Boolean>()

    const val WEB = "WebView"

    fun register(name: String, handler: (String, HashMap<String, String>, HashMap<String, Serializable>?) -> Boolean) {
        handlers[name.lowercase()] = handler
    }

    fun getParam(uri: Uri?): HashMap<String, String> {
        val params = HashMap<String, String>()
        if (uri == null || uri.isOpaque) return params
        for (name in uri.queryParameterNames) {
            uri.getQueryParameter(name)?.let { params[name] = it }
        }
        return params
    }

    fun dealNav(url: String): Boolean = dealNav(url, null)

    fun dealNav(url: String, map: HashMap<String, Serializable>?): Boolean {
        val uri = Uri.parse(url)
        val param = getParam(uri)
        val route = when (uri.scheme?.lowercase()) {
            "http", "https" -> WEB
            "mk" -> if (uri.pathSegments.firstOrNull().equals("Native", true)) param["module"] ?: "" else WEB
            else -> ""
        }
        val handler = handlers[route.lowercase()]
        if (handler != null && handler(url, param, map)) return true
        val context = BaseApplication.currentActivity ?: BaseApplication.appContext
        context.startActivity(Intent(context, PageNotFoundActivity::class.java)
            .putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return false
    }

    /** Shows a native page over the current screen, its arguments taken from the url and the map. */
    fun showNative(clz: Class<out Fragment>, param: HashMap<String, String>, map: HashMap<String, Serializable>?): Boolean {
        val activity = BaseApplication.currentActivity ?: return false
        val fragment = clz.newInstance()
        val bundle = Bundle()
        for ((key, value) in param) bundle.putString(key, value)
        map?.forEach { (key, value) -> bundle.putSerializable(key, value) }
        fragment.arguments = bundle
        (fragment as? BasePage)?.pageId = param["id"]
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container_top_right, fragment, "native_" + fragment.hashCode())
            .commitAllowingStateLoss()
        return true
    }
}
