package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import d.c.d.u.t;

/**
 * Stand-in for the push service's base class. The push service itself is not rebuilt: a delivery
 * (the README's start, or a test) calls onMessageReceived with the message.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(t message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
