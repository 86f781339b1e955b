package com.ixterix.win.databinding;

import com.ixterix.win.view.LollipopFixWebView;

/**
 * The views of activity_web: its root is the web view.
 */
public final class ActivityWebBinding {

    /**
     * Holds the layout's root, which for activity_web is the web view itself.
     */
    public final LollipopFixWebView rootView;

    public final LollipopFixWebView webView;

    public ActivityWebBinding(LollipopFixWebView rootView, LollipopFixWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

}
