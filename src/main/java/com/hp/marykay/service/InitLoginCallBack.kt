package com.hp.marykay.service

import com.mk.tuikit.MKTUiService

/**
 * Once signed in to IM, loads the conversations for the page (marking them read when the model
 * asks so), then tells the caller.
 */
internal class InitLoginCallBack(
    private val callback: MKTUiService.TUiLoginCallBack?,
    private val model: TUiDataModel
) : MKTUiService.TUiLoginCallBack {

    override fun success() {
        model.load(model.setRead)
        callback?.success()
    }

    override fun failed() {
        callback?.failed()
    }
}
