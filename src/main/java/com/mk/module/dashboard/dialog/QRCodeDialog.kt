/*
 * Shows a QR bitmap in a title-less dialog through a nested Builder. The caller may set a close
 * listener, then create inflates the layout, puts the bitmap in, wires the close button and shows
 * the dialog right away.
 */
package com.mk.module.dashboard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.DialogQrViewBinding

/**
 * Shows a QR code image with a close button.
 */
class QRCodeDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context, private val qrImage: Bitmap?) {
        private var closeClick: View.OnClickListener? = null

        fun setCloseClick(listener: View.OnClickListener) {
            closeClick = listener
        }

        /**
         * Builds the dialog and shows it; the close button dismisses it, then calls the listener.
         */
        fun create(): QRCodeDialog {
            val dialog = QRCodeDialog(context)
            val binding = DataBindingUtil.inflate<DialogQrViewBinding>(
                LayoutInflater.from(context), R.layout.dialog_qr_view, null, false
            )
            binding.imgQr.setImageBitmap(qrImage)
            // closeClick is read at tap time, so a listener set after create still fires. The
            // dialog is dismissed before the listener runs.
            binding.imgClose.setOnClickListener {
                dialog.dismiss()
                closeClick?.onClick(it)
            }
            // This must come before setContentView, because Android rejects window features
            // requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(binding.root)
            dialog.show()
            return dialog
        }
    }
}
