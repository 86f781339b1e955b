package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.ixterix.win.presentation.MainActivity;
import com.ixterix.win.view.LollipopFixWebView;

public final class d0_2 extends OnBackPressedCallback {

    public final MainActivity activity;

    public d0_2(MainActivity activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
    }

    // Back in the web view's history, else the screen closes.
    @Override
    public final void handleOnBackPressed() {
        LollipopFixWebView webView = (LollipopFixWebView) activity.binding.q;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

}
