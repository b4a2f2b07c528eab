/*
 * Loads typed endpoint configuration objects from JSON and rewrites their string values into URLs,
 * substituting region and language placeholders along the way. config first returns any object
 * already held in map for the requested type. Otherwise it parses a cache file in the app cache
 * directory, or falls back to a bundled asset of the same name, and stores the result in map. It
 * then queues work on a single background thread that prefers JSON held in resourceMap, else
 * downloads it, and on success replaces the map entry so later calls see the refreshed object.
 * buildEndpoint applies the same validation and rewrite to a JSON string passed in directly, while
 * tempRegion and tempLanguage supply the substituted values.
 */
package com.hp.marykay.config

import android.net.TrafficStats
import android.net.Uri
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import java.io.File
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object MKCConfigurationManager {
    /**
     * Holds one parsed endpoint per type, keyed by T::class.toString(); config reads and writes it
     * inside synchronized(map), because the background thread also writes it.
     */
    val map = HashMap<String, MKCConfigurationEndpoint>()

    /**
     * Raw JSON text keyed by URL string; the background task in config reads it before downloading
     * and stores each downloaded body that parses into a valid endpoint.
     */
    val resourceMap = HashMap<String, String>()

    /**
     * One worker thread, so background refreshes queued by successive config calls run one at a
     * time in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Parses body into T and returns null if any field declared on T is still null. Otherwise it
     * rewrites every top-level string value and parses again. It throws if body is not a JSON
     * object.
     */
    inline fun<reified T:MKCConfigurationEndpoint> buildEndpoint(body:String):T?{
        val jsonObj = JsonParser.parseString(body).asJsonObject
        val endpoint = Gson().fromJson(jsonObj, T::class.java)
        // declaredFields covers only fields declared on T itself, not inherited ones, so inherited
        // fields are never checked.
        val fileds = T::class.java.declaredFields

        var isValid = true
        fileds.forEach {
            try {
                // Making the field accessible lets reflection read private backing fields.
                it.isAccessible = true
                val res = it.get(endpoint)
                // Gson leaves a reference field null when its key is absent from the JSON;
                // primitive fields default to zero or false and never fail this check.
                if(res==null) {
                    isValid = false
                    System.err.println("${T::class.java.simpleName}, 属性名称：${it.name} 未设置，请检查本地或远程配置文件是否更新")
                }

            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        if(!isValid){
            if (MKCSettings.debug) {
                // Toasts are shown on the main thread, so post schedules this one there, and only
                // when debug is on.
                BaseApplication.instance.post {
                    try {
                        Toast.makeText(BaseApplication.instance, "发现无效的配置文件，请检查控制台", Toast.LENGTH_LONG).show()
                    } catch (ex: SecurityException) {
                        ex.printStackTrace()
                    }
                }
            }
            return null
        }

        // Only top-level string primitives are rewritten; nested objects, arrays, numbers and
        // booleans are kept. Example: "h/mk-subsidiary-mk/mk-lang-mk/a" with tempRegion "MY" and
        // tempLanguage "en-MY" becomes "h/my/en-MY/a" before buildURLString; the region is
        // lowercased, the language is not.
        jsonObj.keySet().forEach {
            val tempObj = jsonObj.get(it)
            if(tempObj.isJsonPrimitive){
                val tempP = tempObj.asJsonPrimitive
                if(tempP.isString){
                    jsonObj.addProperty(it, endpoint.buildURLString(tempP.asString.replace("mk-subsidiary-mk", tempRegion.lowercase()).replace("mk-lang-mk", tempLanguage)))
                }
            }
        }
        // The second parse makes the returned object hold the rewritten strings; the first object
        // served only for validation and as the receiver of buildURLString.
        return Gson().fromJson(jsonObj, T::class.java)
    }


    /**
     * Returns synchronously from map, the cache file or the asset, and throws RuntimeException if
     * none yields a valid object; a background refresh is queued either way once the synchronous
     * lookup reaches it.
     */
    inline fun<reified T:MKCConfigurationEndpoint> config(urlString:String):T{
        // The key is the type's class name, not urlString, so each type has one entry whatever URL
        // it was loaded from; as? T yields null for an entry of another type.
        val cachedTask = synchronized(map) { map[T::class.toString()] } as? T
        if (cachedTask != null) {
            return cachedTask
        }
//        更新本地读取缓存文件
        var fileTask:MKCConfigurationEndpoint? = null
        val ap = Uri.parse(urlString)
        // The last path segment names both the cache file and the asset; a URL without a path
        // throws here.
        val mAPPath = ap.lastPathSegment ?: throw RuntimeException()
        // Example: environment code E and a URL ending in "/endpoints.json" give
        // "E_endpoints.json", so each environment keeps its own cache file.
        val cacheFileName = "${MKCSettings.environmentCode}_${mAPPath}"
        val filePath = "${BaseApplication.instance.cacheDir.absolutePath}/${cacheFileName}"
        val cacheFile = File(filePath)
        if (cacheFile.exists()) {
            val jsonStr = FileUtils.readFileToString(cacheFile, "UTF-8")
            if (jsonStr != null) {
                // Any parse or reflection exception is swallowed, leaving fileTask null so the
                // asset fallback below runs.
                try {
                    val jsonObj = JsonParser.parseString(jsonStr).asJsonObject
                    val endpoint = Gson().fromJson(jsonObj, T::class.java)
                    val fileds = T::class.java.declaredFields

                    var isValid = true
                    fileds.forEach {
                        try {
                            it.isAccessible = true
                            val res = it.get(endpoint)
                            if (res == null) {
                                isValid = false
                                System.err.println("${T::class.java.simpleName}, 属性名称：${it.name} 未设置，请检查本地或远程配置文件是否更新")
                            }

                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        }
                    }

                    if (!isValid) {
                        if (MKCSettings.debug) {
                            BaseApplication.instance.post {
                                try {
                                    Toast.makeText(BaseApplication.instance, "发现无效的配置文件，请检查控制台", Toast.LENGTH_LONG).show()
                                } catch (ex: SecurityException) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                        fileTask = null
                    } else {
                        jsonObj.keySet().forEach {
                            val tempObj = jsonObj.get(it)
                            if (tempObj.isJsonPrimitive) {
                                val tempP = tempObj.asJsonPrimitive
                                if (tempP.isString) {
                                    jsonObj.addProperty(
                                        it,
                                        endpoint.buildURLString(
                                            tempP.asString.replace("mk-subsidiary-mk", tempRegion.lowercase())
                                                .replace("mk-lang-mk", tempLanguage)
                                        )
                                    )
                                }
                            }
                        }
                        fileTask = Gson().fromJson(jsonObj, T::class.java)
                    }
                    fileTask?.let { synchronized(map) { map[T::class.toString()] = it } }
                } catch (ex: Exception) {

                }
            }
        }

        var mTask: String? = null
        // The asset is read only when the cache file is missing or failed; mTask keeps the asset
        // text for comparison with the download and stays null when the cache file was used.
        if(fileTask==null){
            //        读取本地配置文件
            val stream = BaseApplication.instance.assets.open(mAPPath)
            mTask = stream.use { IOUtils.toString(it, "UTF-8") }
            val jsonObj = JsonParser.parseString(mTask).asJsonObject
            val endpoint = Gson().fromJson(jsonObj, T::class.java)
            val fileds = T::class.java.declaredFields

            var isValid = true
            fileds.forEach {
                try {
                    it.isAccessible = true
                    val res = it.get(endpoint)
                    if (res == null) {
                        isValid = false
                        System.err.println("${T::class.java.simpleName}, 属性名称：${it.name} 未设置，请检查本地或远程配置文件是否更新")
                    }

                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }

            // On an invalid asset fileTask stays null, so config ends in RuntimeException after
            // still queueing the background refresh.
            if (!isValid) {
                if (MKCSettings.debug) {
                    BaseApplication.instance.post {
                        try {
                            Toast.makeText(BaseApplication.instance, "发现无效的配置文件，请检查控制台", Toast.LENGTH_LONG).show()
                        } catch (ex: SecurityException) {
                            ex.printStackTrace()
                        }
                    }
                }
            } else {
                jsonObj.keySet().forEach {
                    val tempObj = jsonObj.get(it)
                    if (tempObj.isJsonPrimitive) {
                        val tempP = tempObj.asJsonPrimitive
                        if (tempP.isString) {
                            jsonObj.addProperty(
                                it,
                                endpoint.buildURLString(
                                    tempP.asString.replace("mk-subsidiary-mk", tempRegion.lowercase())
                                        .replace("mk-lang-mk", tempLanguage)
                                )
                            )
                        }
                    }
                }
                fileTask = Gson().fromJson(jsonObj, T::class.java)
            }
            fileTask?.let { synchronized(map) { map[T::class.toString()] = it } }
        }

        // This runs after config returns, so the caller gets the cached or asset object now and a
        // refreshed one only from map on a later call.
        executor.execute {
            // Tags socket traffic from this worker thread for TrafficStats accounting.
            TrafficStats.setThreadStatsTag(2000)
            // A body already held for this URL is used instead of downloading; if it yields a
            // valid endpoint, the map entry is replaced and the download is skipped.
            val newTask = resourceMap[urlString]
            if (newTask != null) {
                val jsonObj = JsonParser.parseString(newTask).asJsonObject
                val endpoint = Gson().fromJson(jsonObj, T::class.java)
                val fileds = T::class.java.declaredFields

                var isValid = true
                fileds.forEach {
                    try {
                        it.isAccessible = true
                        val res = it.get(endpoint)
                        if (res == null) {
                            isValid = false
                            System.err.println("${T::class.java.simpleName}, 属性名称：${it.name} 未设置，请检查本地或远程配置文件是否更新")
                        }

                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }
                }

                val result: MKCConfigurationEndpoint?
                if (!isValid) {
                    if (MKCSettings.debug) {
                        BaseApplication.instance.post {
                            try {
                                Toast.makeText(BaseApplication.instance, "发现无效的配置文件，请检查控制台", Toast.LENGTH_LONG).show()
                            } catch (ex: SecurityException) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    result = null
                } else {
                    jsonObj.keySet().forEach {
                        val tempObj = jsonObj.get(it)
                        if (tempObj.isJsonPrimitive) {
                            val tempP = tempObj.asJsonPrimitive
                            if (tempP.isString) {
                                jsonObj.addProperty(
                                    it,
                                    endpoint.buildURLString(
                                        tempP.asString.replace("mk-subsidiary-mk", tempRegion.lowercase())
                                            .replace("mk-lang-mk", tempLanguage)
                                    )
                                )
                            }
                        }
                    }
                    result = Gson().fromJson(jsonObj, T::class.java)
                }
                if (result != null) {
                    synchronized(map) { map[T::class.toString()] = result }
                    return@execute
                }
            }

            // The download address comes from the cache or asset endpoint's buildURLString; if
            // fileTask is null, URI(null) throws and the catch below logs it.
            val mUrlPath = fileTask?.buildURLString(urlString)
            try {
                // IOUtils opens the URI as a URL and reads the whole body on this worker thread.
                val jsonStr = IOUtils.toString(URI(mUrlPath), "UTF-8")
                val jsonObj = JsonParser.parseString(jsonStr).asJsonObject
                val endpoint = Gson().fromJson(jsonObj, T::class.java)
                val fileds = T::class.java.declaredFields

                var isValid = true
                fileds.forEach {
                    try {
                        it.isAccessible = true
                        val res = it.get(endpoint)
                        if (res == null) {
                            isValid = false
                            System.err.println("${T::class.java.simpleName}, 属性名称：${it.name} 未设置，请检查本地或远程配置文件是否更新")
                        }

                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }
                }

                val result: MKCConfigurationEndpoint?
                if (!isValid) {
                    if (MKCSettings.debug) {
                        BaseApplication.instance.post {
                            try {
                                Toast.makeText(BaseApplication.instance, "发现无效的配置文件，请检查控制台", Toast.LENGTH_LONG).show()
                            } catch (ex: SecurityException) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    result = null
                } else {
                    jsonObj.keySet().forEach {
                        val tempObj = jsonObj.get(it)
                        if (tempObj.isJsonPrimitive) {
                            val tempP = tempObj.asJsonPrimitive
                            if (tempP.isString) {
                                jsonObj.addProperty(
                                    it,
                                    endpoint.buildURLString(
                                        tempP.asString.replace("mk-subsidiary-mk", tempRegion.lowercase())
                                            .replace("mk-lang-mk", tempLanguage)
                                    )
                                )
                            }
                        }
                    }
                    result = Gson().fromJson(jsonObj, T::class.java)
                }
                if (result != null) {
                    // The body is kept whenever it yields a valid endpoint, even if unchanged, so
                    // a later config call for this URL reuses it without downloading.
                    resourceMap[urlString] = jsonStr!!
                    // The file and map are updated only when the download differs from mTask.
                    // Since mTask is null after a cache-file hit, a valid download is then always
                    // written. Example: if the asset text equals the download, neither is touched.
                    if (!jsonStr.equals(mTask)) {
                        FileUtils.write(cacheFile, jsonStr, "UTF-8")
                        synchronized(map) { map[T::class.toString()] = result }
                        return@execute
                    }
                }
            }catch (ex:Exception) {
                // Network and parse failures are only logged; whatever object is already in map
                // stays.
                println("更新配置文件失败: ${ex.message}")
                if (MKCSettings.debug) {
                    ex.printStackTrace()
                }
            }
        }
        // The returned object is the one from the cache file or asset, never the background
        // result.
        if(fileTask != null){
            return fileTask as T
        }
        throw RuntimeException()
    }

    /**
     * Returns MKCSettings.lang unchanged unless MK_ZONE is "AP" and lang is non-empty; then it
     * maps the system locale instead. Examples: zh_TW stays "zh-TW", ms_MY gives "ba-MY", ms_SG
     * gives "ms-MY", en_US gives "en-PH", and zh_CN or ja_JP give "zh-TW".
     */
    val tempLanguage: String get() {
        val temp = BaseApplication.instance.getSystemLocale()
        var language = MKCSettings.lang
        if(AppConfig.MK_ZONE.isNullOrEmpty()|| AppConfig.MK_ZONE != "AP") return language
        val _language = temp.language + "-" + temp.country
        // This empty check runs after the locale tag is built, but an empty lang is still returned
        // unchanged.
        if(language.isNullOrEmpty()) return language
        language = if(arrayOf("zh-SG","zh-MY","zh-TW","zh-HK","en-SG","en-PH","en-MY","ba-MY").contains(_language)){
            _language
        }else{
            if(_language == "ms-MY"){
                "ba-MY"
            }else{
                if(temp.language.startsWith("zh") || !temp.language.startsWith("en")){
                    if(temp.language.startsWith("ms")){
                        return "ms-MY"
                    }else{
                        return "zh-TW"
                    }

                }else{
                    return "en-PH"
                }
            }
        }
        return language
    }

    /**
     * Returns MKCSettings.subsidiary unchanged unless MK_ZONE is "AP" and it is non-empty. For
     * country CN it keeps the setting; for MY, SG or PH it returns that country. Otherwise
     * language decides: "ms" gives "MY", "en" gives "PH" (en_US gives "PH") and any other gives
     * "TW".
     */
    val tempRegion: String get() {
        val temp = BaseApplication.instance.getSystemLocale()
        var subsidiary = MKCSettings.subsidiary
        if(AppConfig.MK_ZONE.isNullOrEmpty() || AppConfig.MK_ZONE != "AP" || subsidiary.isNullOrEmpty()) return subsidiary
        subsidiary = if(arrayOf("CN","MY","SG","PH").contains(temp.country)){
            if(temp.country == "CN"){
                MKCSettings.subsidiary
            }else{
                temp.country
            }
        }else{
            if(temp.language.startsWith("zh") || !temp.language.startsWith("en")){
                if(temp.language.startsWith("ms")){
                    return "MY"
                }else {
                    return "TW"
                }
            }else{
                return "PH"
            }
        }

        return subsidiary
    }

}
