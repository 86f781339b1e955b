package com.ixterix.win.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;

import model.Storage;

import network.ApiClient;

import org.json.JSONObject;

/**
 * Asks the API for the app's current version and downloads it when it is new, then stops itself.
 */
public class CheckUpdateService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Storage storage = new Storage(this);
        // onStartCommand returns at once; the work runs in the background.
        AsyncTask.execute(() -> {
            try {
                String url = storage.getString("api_current_host") + "/get-update?app_id=" + storage.getString("app_id")
                        + "&token=" + storage.getString("app_token");
                JSONObject update = new JSONObject(ApiClient.send(url, null).string());
                String version = update.getString("version");
                // Fetches only a version that is neither the stored one nor one already
                // downloaded.
                if (!version.equals(storage.getString("version")) && !version.equals(storage.getString("new_version"))) {
                    String fileUrl = update.getString("url");
                    // The file is named after the URL's last path segment: .../files/win-2.0.apk
                    // gives win-2.0.apk.
                    String fileName = Uri.parse(fileUrl).getLastPathSegment();
                    try (FileOutputStream out = new FileOutputStream(new File(getExternalFilesDir(null), fileName))) {
                        out.write(ApiClient.send(fileUrl, null).bytes());
                    }
                    // Set only after the file is fully written; a failed download leaves them
                    // unchanged for the next start.
                    storage.putString("file_name", fileName);
                    storage.putString("new_version", version);
                    storage.putString("update", "1");
                }
            } catch (Exception e) {
                o6.d_2.a.b(e);
            }
            // Stops after success or failure alike.
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

}
