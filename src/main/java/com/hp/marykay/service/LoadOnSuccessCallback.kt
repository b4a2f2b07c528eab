/*
 * Passes each received JSON object to the model's web view handler, skipping when no web view is
 * set.
 */
package com.hp.marykay.service

import org.json.JSONObject

internal class LoadOnSuccessCallback(val model: TUiDataModel) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        model.webView?.callHandlerDs("getSelfChatMessagesListener", arrayOf(json))
    }
}
