/*
 * Binds each stored profile to one item_users_info row, showing display_name (or first_name when
 * that is null) and the mobile number. A tap reports the row's current adapter position to the
 * listener given to setOnItemClickListener, and the caller looks the profile up itself. The list
 * is held by reference, so the caller must send notify calls when it changes the list.
 */
package com.hp.marykay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.marykayebiz.rcapp.R
import com.hp.marykay.model.user.ProfileBean

/**
 * Lists the stored user profiles (name and mobile number); a tap goes to the item listener.
 */
class UsersInfoListAdapter(private val context: Context, private val data: MutableList<ProfileBean>) :
    RecyclerView.Adapter<UsersInfoListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Passing null removes the listener, and taps then do nothing.
        onItemClickListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvPhone: TextView = view.findViewById(R.id.tv_phone)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_users_info, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The elvis operator falls back only when display_name is null, so an empty display_name
        // shows as an empty name.
        holder.tvName.text = bean.display_name ?: bean.first_name
        holder.tvPhone.text = bean.mobile_phone_number
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so a row that
            // has moved since binding reports its new index. It is NO_POSITION (-1) while the item
            // is being removed.
            onItemClickListener?.onItemClick(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = data.size
}
