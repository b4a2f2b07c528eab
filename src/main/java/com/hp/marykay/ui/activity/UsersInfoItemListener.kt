package com.hp.marykay.ui.activity

import android.content.Context
import com.google.gson.Gson
import com.hp.marykay.adapter.UsersInfoListAdapter
import com.hp.marykay.model.user.ProfileBean

/**
 * A tap on a stored profile removes it from the list the login pages read ("profileBeanList"
 * preferences, "profileBeanJson" key) and from the screen.
 */
class UsersInfoItemListener(
    private val data: MutableList<ProfileBean>,
    private val context: Context,
    private val adapter: UsersInfoListAdapter
) : UsersInfoListAdapter.OnItemClickListener {

    override fun onItemClick(position: Int) {
        if (position < 0 || position >= data.size) return
        data.removeAt(position)
        context.getSharedPreferences("profileBeanList", Context.MODE_PRIVATE).edit()
            .putString("profileBeanJson", Gson().toJson(data)).apply()
        adapter.notifyItemRemoved(position)
    }
}
