package app.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixterix.win.presentation.MainActivity;

public final class LinkWebViewClient extends WebViewClient {
    public boolean hasError = false;

    public final MainActivity activity;

    public final String host;

    public LinkWebViewClient(MainActivity activity) {
        this.activity = activity;
        this.host = Uri.parse(
                this.activity.storage.getString("default_link")).getHost();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return tryExternalOpen(view, request.getUrl());
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return tryExternalOpen(view, Uri.parse(url));
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Uri uri = Uri.parse(url);
        if (!this.hasError) {
            if (uri.getHost() != null && uri.getHost().contains(this.host)) {
                String value = this.activity.cookieManager.getCookie(url);
                this.activity.storage.putString("cookies", value);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.hasError = false;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            hasError = true;
        }
    }

    // Opens non-web links, and web links marked with _o=b, outside the WebView.
    public static boolean tryExternalOpen(WebView view, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme.startsWith("http") || scheme.startsWith("https")) {
            String o = uri.getQueryParameter("_o");
            if (o == null || !o.equals("b")) {
                return false;
            }
        }

        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            view.getContext().startActivity(intent);
        } catch (Exception ignored) {}

        return true;
    }

}
