package app.view;

import androidx.activity.OnBackPressedCallback;

import com.ixterix.win.presentation.MainActivity;
import com.ixterix.win.view.LollipopFixWebView;

public final class WebBackCallback extends OnBackPressedCallback {

    public final MainActivity activity;

    /**
     * With enabled false, the back dispatcher passes this callback by.
     */
    public WebBackCallback(MainActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    // Back in the web view's history, else the screen closes.
    @Override
    public final void handleOnBackPressed() {
        // Read at each press, so the binding must be set before the first one.
        LollipopFixWebView webView = activity.binding.webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

}
