/*
 * Shows one full-window WebView whose target link is built from values kept in Storage. onCreate
 * reads the uid, app id and click id, sets up cookies and WebView settings, and builds the
 * register and starter URLs from the stored API host and token. With no stored uid it only starts
 * ConfigTask in mode 2; otherwise it fills the sub placeholders of the stored default link and
 * calls loadTargetUrl. The public fields are state shared with the helper classes that receive
 * this activity, such as ConfigTask, LinkWebViewClient and PushTokenListener.
 */
package com.ixterix.win.presentation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixterix.win.R;
import com.ixterix.win.databinding.ActivityWebBinding;
import com.ixterix.win.view.LollipopFixWebView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.messaging.FirebaseMessaging;

import app.view.CancelClickListener;
import app.view.ConfigTask;
import app.view.InstallClickListener;
import app.view.LinkWebViewClient;
import app.view.PushTokenListener;
import app.view.WebBackCallback;

import java.io.File;

import model.Storage;

public class MainActivity extends AppCompatActivity {
    public ActivityWebBinding binding;
    /**
     * Starts empty rather than null so the contains and replace calls in loadTargetUrl work before
     * any link is assigned.
     */
    public String link = "";
    public String uid;
    public String appId;
    public String clickId;
    /**
     * Stays 1 unless onCreate finds a stored uid, where it becomes 0.
     */
    public Integer firstLaunch = 1;
    public String registerUrl;
    public String starterUrl;
    public String apiHost;
    public String appToken;
    /**
     * onCreate resets this to an empty string, and loadTargetUrl calls equals on it, so it must
     * not be null when that method runs.
     */
    public String cookies;
    public Storage storage;
    public CookieManager cookieManager;

    // Fills the link placeholders, loads it and requests the push token.
    public final void loadTargetUrl() {

        // Only the first spelling found is replaced, though every occurrence of that spelling is.
        // For example, with clickId "abc", "?a={clickId}" becomes "?a=abc".
        if (clickId != null && !clickId.equals("")) {
            if (link.contains("{click_id}")) {
                link = link.replace("{click_id}", clickId);
            } else if (link.contains("{clickid}")) {
                link = link.replace("{clickid}", clickId);
            } else if (link.contains("{clickID}")) {
                link = link.replace("{clickID}", clickId);
            } else if (link.contains("{clickId}")) {
                link = link.replace("{clickId}", clickId);
            }
        }

        // The query is read before the sub placeholders are handled, and decides the separator for
        // an appended parameter. "p" becomes "p?sub_id_10=U" and "p?a=1" becomes
        // "p?a=1&sub_id_10=U" for uid U.
        String parceQueryValues = Uri.parse(link).getEncodedQuery();
        // When onCreate has already filled a sub placeholder, neither spelling remains, so this
        // step appends sub_id_10 as well.
        if (link.contains("{sub10}")) {
            link = link.replace("{sub10}", uid);
        } else if (!link.contains("{sub_10}")) {
            if (!TextUtils.isEmpty(parceQueryValues)) {
                link += "&sub_id_10=" + uid;
            } else {
                link += "?sub_id_10=" + uid;
            }
        } else {
            link = link.replace("{sub_10}", uid);
        }

        // Saved cookies are attached to the link before it loads, so the first request carries
        // them. Clearing new_url means this happens once per time the flag is set.
        if (storage.getString("new_url").equals("1") && !cookies.equals("")) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(link, cookies);
            storage.putString("new_url", "");
        }

        binding.webView.loadUrl(link);

        // The prompt only appears when the update flag is "1" and the named file exists in the
        // app's external files directory. "Yes" hands this activity to InstallClickListener, and
        // the dialog can also be dismissed with back.
        if (storage.getString("update").equals("1")) {
            File file = new File(getExternalFilesDir(null), storage.getString("file_name"));
            if (file.exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("The application needs to update. Update the app?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new InstallClickListener(this));
                builder.setNegativeButton("No", new CancelClickListener());
                builder.create().show();
            }
        }

        // The token arrives asynchronously, and PushTokenListener runs on the main thread with
        // this activity.
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Task<String> tokenTask = messaging.getToken();
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new PushTokenListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root view is itself the WebView, so the binding receives the same view as
        // both its root and its webView.
        View rootView = getLayoutInflater().inflate(R.layout.activity_web, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LollipopFixWebView webView = (LollipopFixWebView) rootView;
        binding = new ActivityWebBinding(webView, webView);
        setContentView(binding.rootView);

        // Before API 33 this asks for write storage and notifications; from 33 it asks for media
        // images and notifications. It then asks for notifications alone under code 101, so one
        // launch can issue more than one request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.POST_NOTIFICATIONS"}, 1);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"}, 1);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }

        // Storage must exist before these reads, and the uid read here chooses the branch below.
        storage = new Storage(this);
        uid = storage.getString("uid");
        appId = storage.getString("app_id");
        clickId = storage.getString("click_id");

        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true);

        binding.webView.setWebViewClient(new LinkWebViewClient(this));
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        // An initial scale of 1, together with overview mode and a wide viewport, opens the page
        // zoomed out to fit.
        binding.webView.setInitialScale(1);

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Back presses go to WebBackCallback, which is registered enabled.
        getOnBackPressedDispatcher().addCallback(new WebBackCallback(this, true));

        apiHost = storage.getString("api_current_host");
        appToken = storage.getString("app_token");
        // For host H and token T this gives "H/client-register?token=T" and
        // "H/client-starter?token=T".
        registerUrl = apiHost + "/client-register?token=" + appToken;
        starterUrl = apiHost + "/client-starter?token=" + appToken;

        cookies = "";

        // An empty uid skips loadTargetUrl here and leaves the next step to ConfigTask in mode 2.
        // In that case cookies stays empty.
        if ("".equals(uid)) {
            new ConfigTask(this, 2).execute();
        } else {
            firstLaunch = 0;
            link = storage.getString("default_link");
            if (link.contains("{sub10}")) {
                link = link.replace("{sub10}", uid);
            } else if (link.contains("{sub_10}")) {
                link = link.replace("{sub_10}", uid);
            }

            cookies = storage.getString("cookies");

            loadTargetUrl();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on each configuration change the activity handles itself, putting the window back
        // into fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's history and state go into the same bundle that onRestoreInstanceState
        // hands back to it.
        binding.webView.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
