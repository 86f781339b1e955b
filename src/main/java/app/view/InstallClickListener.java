package app.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixterix.win.presentation.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class InstallClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InstallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.REQUEST_INSTALL_PACKAGES") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.activity, new String[]{
                        "android.permission.REQUEST_INSTALL_PACKAGES"
                }, 1);
            }
        }
        String fileName = this.activity.storage.getString("file_name");
        File storagePath = this.activity.getExternalFilesDir(null);
        File file = new File(storagePath, fileName);
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.SimplePathStrategy pathStrategy = FileProvider.getPathStrategy(activity, activity.getPackageName() + ".fileprovider");
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }

            // Iterate over all configured root paths, find the best matching.
            Map.Entry<String, File> bestRoot = null;
            for (Map.Entry<String, File> currentRoot : pathStrategy.mRoots.entrySet()) {
                String currentRootPath = currentRoot.getValue().getPath();
                if (path.startsWith(currentRootPath)) {
                    if (bestRoot == null || currentRootPath.length() > bestRoot.getValue().getPath().length()) {
                        bestRoot = currentRoot;
                    }
                }
            }

            if (bestRoot == null) {
                throw new IllegalArgumentException(
                        "Failed to find configured root that contains " + path);
            }

            // Start at first char of path under root
            String rootPath = bestRoot.getValue().getPath();
            String relativePath;
            if (rootPath.endsWith("/")) {
                relativePath = path.substring(rootPath.length());
            } else {
                relativePath = path.substring(rootPath.length() + 1);
            }

            StringBuilder uriPath = new StringBuilder();
            uriPath.append(Uri.encode(bestRoot.getKey()));
            uriPath.append('/');
            uriPath.append(Uri.encode(relativePath, "/"));

            Uri uri = new Uri.Builder()
                    .scheme("content")
                    .authority(pathStrategy.mAuthority)
                    .encodedPath(uriPath.toString())
                    .build();

            intent = new Intent();
            intent.setAction("android.intent.action.INSTALL_PACKAGE");
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri apkUri = Uri.fromFile(file);
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        StrictMode.VmPolicy oldPolicy = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            oldPolicy = StrictMode.getVmPolicy();
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.penaltyLog().build());
        }
        this.activity.startActivity(intent);
        if (oldPolicy != null) {
            StrictMode.setVmPolicy(oldPolicy);
        }
        dialog.cancel();
    }

}
