/*
 * Starts the OneSignal SDK when the process starts, using the app id from string resources.
 */
package com.ralritec.remakeraifaceswap

import android.app.Application
import com.onesignal.OneSignal

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id))
    }
}
