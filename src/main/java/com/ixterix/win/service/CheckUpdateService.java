package com.ixterix.win.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import com.google.android.gms.internal.measurement.k4_2;

import java.io.File;
import java.io.FileOutputStream;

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
        k4_2 storage = new k4_2(this, 7);
        AsyncTask.execute(() -> {
            try {
                String url = storage.g("api_current_host") + "/get-update?app_id=" + storage.g("app_id")
                        + "&token=" + storage.g("app_token");
                JSONObject update = new JSONObject(ApiClient.send(url, null).string());
                String version = update.getString("version");
                if (!version.equals(storage.g("version")) && !version.equals(storage.g("new_version"))) {
                    String fileUrl = update.getString("url");
                    String fileName = Uri.parse(fileUrl).getLastPathSegment();
                    try (FileOutputStream out = new FileOutputStream(new File(getExternalFilesDir(null), fileName))) {
                        out.write(ApiClient.send(fileUrl, null).bytes());
                    }
                    storage.k("file_name", fileName);
                    storage.k("new_version", version);
                    storage.k("update", "1");
                }
            } catch (Exception e) {
                o6.d_2.a.b(e);
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

}
