/*
 * A Glide target that puts the loaded bitmap into the given ImageView and does nothing when that
 * view is null.
 */
package com.mk.module.dashboard.ui.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class OfflineIconTarget(private val icon: ImageView?) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {

        icon?.setImageBitmap(resource)
    }
}
