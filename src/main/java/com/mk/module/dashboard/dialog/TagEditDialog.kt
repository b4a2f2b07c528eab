/*
 * Builds and shows a one-line text input dialog through a nested Builder, whose type picks the
 * title. create inflates the layout and keeps the binding in mBinding. It wires cancel and confirm
 * to dismiss the dialog and then call the listener with the tapped button, whose tag carries the
 * outcome. Once the dialog is shown, it sizes the window and focuses the input.
 */
package com.mk.module.dashboard.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.DialogTagEditBinding

/**
 * A one-line input dialog. type 1 adds a tag, 2 edits the signature, 3 edits the nickname.
 */
class TagEditDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context, private val type: Int) {
        /**
         * Null until create runs; after that, callers can reach the dialog's views through it.
         */
        var mBinding: DialogTagEditBinding? = null
        private var closeClick: View.OnClickListener? = null

        /**
         * Called with the tapped button when the dialog closes: confirm carries the trimmed input
         * as its tag, cancel carries no tag.
         */
        fun setCloseClick(listener: View.OnClickListener) {
            closeClick = listener
        }

        /**
         * Builds the dialog and shows it.
         */
        fun create(): TagEditDialog {
            val dialog = TagEditDialog(context)
            val binding = DataBindingUtil.inflate<DialogTagEditBinding>(
                LayoutInflater.from(context), R.layout.dialog_tag_edit, null, false
            )
            mBinding = binding
            binding.tvTitle.setText(
                when (type) {
                    2 -> R.string.tag_edit_signature
                    3 -> R.string.tag_edit_nickname
                    else -> R.string.tag_edit_new
                }
            )
            binding.btnCancel.setOnClickListener {
                it.tag = null
                dialog.dismiss()
                closeClick?.onClick(it)
            }
            binding.btnOk.setOnClickListener {
                // Trimmed, so "  red " reaches the listener as "red".
                it.tag = binding.txtContent.text.toString().trim()
                dialog.dismiss()
                closeClick?.onClick(it)
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(binding.root)
            dialog.show()
            // The width is 4/5 of the screen width in whole pixels, multiplied before dividing:
            // 1080 gives 864, and 1081 also gives 864. The height wraps the content.
            dialog.window?.setLayout(context.resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.txtContent.requestFocus()
            return dialog
        }
    }
}
