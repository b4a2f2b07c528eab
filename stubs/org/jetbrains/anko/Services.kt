// Stand-in: the anko helpers the app calls (a Context's notification service, a TextView's text colour).
package org.jetbrains.anko

import android.app.NotificationManager
import android.content.Context

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

// Write-only, as in anko.
var android.widget.TextView.textColor: Int
    get() = throw UnsupportedOperationException("write-only")
    set(value) = setTextColor(value)
