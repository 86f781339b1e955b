/*
 * Reads key=value settings from the "env" asset and either seeds Storage on first run (no uid) or
 * reloads app id, token and API hosts from it. If all three stored hosts are empty, it falls back
 * to the asset hosts. It then settles any pending update: the flag is cleared once the installed
 * version matches new_version, or when the downloaded file is missing or empty. Finally it records
 * the current version name and starts ConfigTask in mode 0 with this activity.
 */
package com.ixterix.win.presentation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterix.win.R;

import app.view.ConfigTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import model.Storage;

import o6.d_2;

public class SplashActivity extends AppCompatActivity {

    public ActivityManager activityManager;
    public Storage storage;
    public String uid;
    public String appId;
    public String appToken;
    public String defaultLink;
    /**
     * Always three entries. An entry is null when its key is absent from the asset, since
     * HashMap.get returns null.
     */
    public String[] apiHosts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        storage = new Storage(this);
        uid = storage.getString("uid");

        String LINK, DEFAULT_LINK, APP_ID, APP_TOKEN, SUBDOMAIN;
        final Context context = getApplicationContext();
        Map<String, String> configValues = new HashMap<String, String>();
        AssetManager assetManager = context.getAssets();
        // Each line splits at its first '=' only, so "K=a=b" gives key K and value "a=b". Keys and
        // values are trimmed, and a repeated key keeps its last value. On an IOException the map
        // keeps whatever was read so far.
        try {
            InputStream inputStream = assetManager.open("env");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && line.contains("=")) {
                    String[] keyValue = line.split("=", 2);
                    if (keyValue.length == 2) {
                        configValues.put(keyValue[0].trim(), keyValue[1].trim());
                    }
                }
            }
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // First run: the asset values are written to Storage, and the first host becomes the
        // current host.
        if (uid == null || uid.equals("")) {
            LINK = configValues.get("LINK");
            DEFAULT_LINK = configValues.get("DEFAULT_LINK");
            defaultLink = DEFAULT_LINK;
            APP_ID = configValues.get("APP_ID");
            appId = APP_ID;
            APP_TOKEN = configValues.get("APP_TOKEN");
            appToken = APP_TOKEN;
            String API_HOST1 = configValues.get("API_HOST1");
            String API_HOST2 = configValues.get("API_HOST2");
            String API_HOST3 = configValues.get("API_HOST3");
            apiHosts = new String[] { API_HOST1, API_HOST2, API_HOST3 };
            SUBDOMAIN = configValues.get("SUBDOMAIN");

            storage.putString("tracking_url", LINK);
            storage.putString("default_link", DEFAULT_LINK);
            storage.putString("app_id", APP_ID);
            storage.putString("app_token", APP_TOKEN);
            storage.putString("subdomain", SUBDOMAIN);
            storage.putString("api_current_host", apiHosts[0]);
            storage.putString("api_host1", apiHosts[0]);
            storage.putString("api_host2", apiHosts[1]);
            storage.putString("api_host3", apiHosts[2]);
            storage.putString("update", "0");
            storage.putString("file_name", "");
        } else {
            appId = storage.getString("app_id");
            appToken = storage.getString("app_token");
            apiHosts = new String[] {storage.getString("api_host1"), storage.getString("api_host2"), storage.getString("api_host3")};
            // Counts empty stored hosts. The asset hosts are used only when all three are empty,
            // and they are not written back to Storage.
            Integer EMPTY_COUNTER = 0;
            for (int i = 0; i < 3; i++) {
                if (apiHosts[i].equals("")) {
                    EMPTY_COUNTER++;
                }
            }
            if (EMPTY_COUNTER == 3) {
                apiHosts[0] = configValues.get("API_HOST1");
                apiHosts[1] = configValues.get("API_HOST2");
                apiHosts[2] = configValues.get("API_HOST3");
            }
        }

        // Stays "not available" if the package lookup fails, and whichever value results is stored
        // below.
        String version = "not available";
        try {
            PackageManager manager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            d_2.a.b(e);
        }

        String newVersion = storage.getString("new_version");
        String update = storage.getString("update");
        // The update counts as applied when the installed version equals new_version. File.length
        // is 0 for a missing file, so the inner block runs either way; delete returns false for a
        // missing file, which leaves file_name in place.
        if (update.equals("1") && version.equals(newVersion)) {
            storage.putString("update", "0");
            storage.putString("new_version", "");
            String fileName = storage.getString("file_name");
            File toDelete = new File(context.getExternalFilesDir(null), fileName);
            if (toDelete.exists() || toDelete.length() == 0) {
                if (toDelete.delete()) {
                    storage.putString("file_name", "");
                }
            }
        } else if (update.equals("1")) {
            String fileName = storage.getString("file_name");
            if (fileName.length() > 0) {
                File toDelete = new File(context.getExternalFilesDir(null), fileName);
                long fileLength = toDelete.length();
                if (!toDelete.exists() || fileLength == 0) {
                    storage.putString("update", "0");
                    storage.putString("file_name", "");
                }
            }
        }
        storage.putString("version", version);

        // Mode 0 here, while MainActivity starts ConfigTask in mode 2 when it has no uid.
        new ConfigTask(this, 0).execute();
    }

}
