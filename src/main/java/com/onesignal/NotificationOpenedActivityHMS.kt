/*
 * Handles the opening of a Huawei push notification: both a first launch and a relaunch with a new
 * intent go through the same step, which initializes the SDK, passes the intent to the HMS open
 * processor, and closes the activity.
 */
package com.onesignal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.onesignal.common.threading.suspendifyBlocking
import com.onesignal.notifications.internal.open.INotificationOpenedProcessorHMS

/**
 * The generic Activity that is launched when a push notification from
 * Huawei Mobile Services is opened.
 */
class NotificationOpenedActivityHMS : Activity() {

    private fun processIntent() {
        processOpen(intent)
        finish()
    }

    private fun processOpen(intent: Intent) {
        // When initWithContext returns false the intent is dropped, but processIntent still
        // finishes the activity.
        if (!OneSignal.initWithContext(applicationContext))
            return
        val processor = OneSignal.services.getService(INotificationOpenedProcessorHMS::class.java)
        suspendifyBlocking { processor.handleHMSNotificationOpenIntent(this, intent) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processIntent()
    }
}
