// Stand-in for Firebase Cloud Messaging (the push service is not rebuilt): the push token is one made on
// this install's first request and kept in the app's files.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            File file = new File(ActivityThread.currentApplication().getFilesDir(), "push_token");
            try {
                // Real FCM fetches its token from Google's servers; this stub makes a random UUID
                // once.
                if (!file.exists()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (Scanner in = new Scanner(file, "UTF-8")) {
                    source.setResult(in.nextLine());
                }
            } catch (IOException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
