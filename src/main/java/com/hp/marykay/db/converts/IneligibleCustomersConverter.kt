package com.hp.marykay.db.converts

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hp.marykay.model.user.IneligibleCustomer

/** The ineligible customers of the profile in one TEXT column, as JSON. */
class IneligibleCustomersConverter {
    @TypeConverter
    fun bean2String(list: List<IneligibleCustomer>?): String? = list?.let { Gson().toJson(it) }

    @TypeConverter
    fun string2Bean(value: String?): List<IneligibleCustomer>? =
        value?.let { Gson().fromJson<List<IneligibleCustomer>>(it, object : TypeToken<List<IneligibleCustomer>>() {}.type) }
}
