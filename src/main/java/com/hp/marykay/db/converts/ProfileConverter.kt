package com.hp.marykay.db.converts

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.hp.marykay.model.user.ProfileBean

/** The employee part of the profile in one TEXT column, as JSON. */
class ProfileConverter {
    @TypeConverter
    fun profile2String(profile: ProfileBean.EmployeeProfileBean?): String? = profile?.let { Gson().toJson(it) }

    @TypeConverter
    fun string2Profile(value: String?): ProfileBean.EmployeeProfileBean? =
        value?.let { Gson().fromJson(it, ProfileBean.EmployeeProfileBean::class.java) }
}
