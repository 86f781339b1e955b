// Stand-in for Firebase Cloud Messaging's token request under a shrunk name: the push service is not
// rebuilt, so the token is one made on this install's first request and kept in the app's files.
package e;

import android.app.ActivityThread;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;

import v2.i_2;

public final class o0_2 implements Runnable {
    private final i_2 source;

    public o0_2(FirebaseMessaging messaging, int kind, i_2 source) {
        this.source = source;
    }

    @Override
    public void run() {
        File file = new File(ActivityThread.currentApplication().getFilesDir(), "push_token");
        try {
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
    }
}
