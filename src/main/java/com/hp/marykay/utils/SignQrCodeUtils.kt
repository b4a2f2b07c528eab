/*
 * Builds a 300×300 QR image from the ecard QR endpoint plus the encoded direct_seller_id of the
 * stored profile, then passes it to a QRCodeDialog builder. With a null context no builder exists,
 * so no dialog is created; the close handler does nothing.
 */
package com.hp.marykay.utils

import android.content.Context
import com.hp.marykay.AppConfig
import com.hp.marykay.db.AppDatabase
import com.mk.module.dashboard.dialog.QRCodeDialog
import com.mk.module.dashboard.util.ZXingUtils

class SignQrCodeUtils {

    companion object {
        fun checkInQRCode(activity: Context?) {
            val profile = AppDatabase.getInstance().profileDao().getProfile()
            val code_str =  EncodeUtils.encode(profile?.direct_seller_id)
            val qrImage = ZXingUtils.createQRImage(
                AppConfig.baseEndpoint.ecard_qrcode + code_str,
                300,
                300
            )
            val builder = activity?.let {
                QRCodeDialog.Builder(
                    it,
                    qrImage
                )
            }
            builder?.setCloseClick {
            }
            builder?.create()
        }
    }

}
