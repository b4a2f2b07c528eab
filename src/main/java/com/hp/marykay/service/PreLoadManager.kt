package com.hp.marykay.service

import com.hp.marykay.BaseApplication
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The url a web page loads. A page opened with "preload" is fetched first into the cache and
 * shown from there (a failed fetch ends in onError and the page loads the url itself).
 */
class PreLoadManager {

    companion object {
        private val manager = PreLoadManager()

        fun getInstance(): PreLoadManager = manager
    }

    private val client by lazy { OkHttpClient() }

    fun catchUrl(url: String, preload: String?): Observable<String> {
        if (preload.isNullOrEmpty() || !url.startsWith("http")) {
            return Observable.just(url)
        }
        return Observable.fromCallable {
            val dir = File(BaseApplication.getInstance().cacheDir, "preload")
            dir.mkdirs()
            val file = File(dir, Integer.toHexString(url.hashCode()) + ".html")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("preload failed: " + response.code)
                file.writeBytes(response.body!!.bytes())
            }
            "file://" + file.absolutePath
        }
    }
}
