package com.mk.module.dashboard.util

import android.content.Context

/**
 * Reads a text asset, such as province.json, as one string; an unreadable asset gives "".
 */
class GetJsonDataUtil {
    fun getJson(context: Context, fileName: String): String {
        return try {
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
