package com.mk.publish.ui.dialog

import android.content.Context
import com.hp.marykay.cus.view.CLoadingDialog

/**
 * The progress dialog of a post's upload: CLoadingDialog (shown once built) with upload wording.
 */
class CUploadLoadingDialog(context: Context?) : CLoadingDialog(context) {

    override fun setProgress(progress: Int) {
        progressbar.setProgress(progress)
        messageView.text = if (progress == 100) "上传成功" else "正在上传 $progress%"
    }
}
