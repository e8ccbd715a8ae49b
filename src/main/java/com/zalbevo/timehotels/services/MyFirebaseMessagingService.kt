/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification that
 * opens NotificationDetails with the message's title and body. onMessageReceived builds the
 * notification, registers a channel on Android O and later, then posts it. onNewToken only logs
 * the refreshed token. Logging goes through a private helper that discards its input.
 */
package com.zalbevo.timehotels.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.model.NotificationModel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalbevo.timehotels.NotificationDetails
import com.zalbevo.timehotels.R

class MyFirebaseMessagingService : FirebaseMessagingService() {


    /**
     * Notification fields are read with safe calls, so a message without a notification payload
     * yields a notification and model whose title and body are null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        log("From: ${remoteMessage.from}")
        val mBuilder = NotificationCompat.Builder(this, "notify_001")
        // Sending the title and body to NotificationDetails activity
        var notificationIntent = Intent(this, NotificationDetails::class.java).apply {
            // NotificationModel receives the title, then the body in both its second and third
            // positions.
            putExtra("notification", NotificationModel(
                    remoteMessage.notification?.title, remoteMessage.notification?.body, remoteMessage.notification?.body
            ))
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by each new message's and tapping an older notification opens the newest
        // content.
        var pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val bigText = NotificationCompat.BigTextStyle()
        bigText.setBigContentTitle(remoteMessage.notification?.title)
        mBuilder.setContentIntent(pendingIntent)
        mBuilder.setSmallIcon(R.drawable.ic_notification)
        mBuilder.setContentTitle(remoteMessage.notification?.title)
        mBuilder.setContentText(remoteMessage.notification?.body)
        mBuilder.setPriority(Notification.PRIORITY_MAX)
        mBuilder.setStyle(bigText)
        mBuilder.setAutoCancel(true)
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel is registered on every message, and the builder's "notify_001" id is
            // swapped for this one before build.
            val notificationChannel = NotificationChannel("Your_channel_id", "Channel human readable title", importance)
            mNotificationManager!!.createNotificationChannel(notificationChannel)
            mBuilder.setChannelId("Your_channel_id")
        }
        val notification: Notification = mBuilder.build()
        // The fixed id 0 makes each new message replace the previously shown notification instead
        // of stacking.
        mNotificationManager.notify(0, notification)
        remoteMessage.notification?.let {
            log("Message Notification Body: ${it.body}")
        }
    }

    /**
     * The token only reaches the discarding log helper and is not sent anywhere.
     */
    override fun onNewToken(token: String) {
        log("Refreshed token: $token")
        log("sendRegistrationTokenToServer($token)")
    }

    // Debug output is discarded.
    private fun log(message: String) {
    }
}
