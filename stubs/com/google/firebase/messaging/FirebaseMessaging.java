// Stand-in for Firebase Cloud Messaging (the push service is not rebuilt): f runs its background work.
package com.google.firebase.messaging;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

import x3.g_2;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Executor f = AsyncTask.SERIAL_EXECUTOR;

    public static FirebaseMessaging getInstance(g_2 app) {
        return INSTANCE;
    }
}
