package com.hp.marykay.dialog

import android.content.Context

/**
 * The app's full-screen loading dialog: the web loading dialog, shown when created.
 */
class LoadingDialog {
    class Builder(context: Context) : WebLoadingDialog.Builder(context)
}
