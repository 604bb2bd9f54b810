/*
 * Builds notifications on one channel whose id and visible name are both the generation_channel
 * string, and posts a ready or failed result notice for each studio.
 */
package com.ralritec.remakeraifaceswap

import android.app.*
import android.content.Context

object AppNotifications {
    fun build(context: Context, title: String, text: String? = null): Notification {
        val channel = context.getString(R.string.generation_channel)
        // Runs on every build; creating a channel whose id already exists doesn't add a second
        // one.
        manager(context).createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT))
        return Notification.Builder(context, channel).setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(title).setContentText(text).build()
    }

    fun notifyResult(context: Context, studioKey: String, title: String, success: Boolean) = manager(context).notify(
        studioKey.hashCode(), build(context, title, context.getString(if (success) R.string.generation_ready else R.string.generation_failed)))

    private fun manager(context: Context) = context.getSystemService(NotificationManager::class.java)!!
}
