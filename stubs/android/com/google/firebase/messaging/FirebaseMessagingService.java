// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService
// (com.google.firebase:firebase-messaging): push messages come from Google's servers through Play
// services, which can't run here. Only the members the app overrides; a test delivers a message by
// calling onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
