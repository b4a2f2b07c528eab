package com.hp.marykay.db.converts

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A list of strings in one TEXT column, as JSON. */
class ListStringConverter {
    @TypeConverter
    fun list2String(list: List<String>?): String? = list?.let { Gson().toJson(it) }

    @TypeConverter
    fun string2List(value: String?): List<String>? =
        value?.let { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
}
