package com.ixterix.win.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the main screen, inflated from activity_web.
 */
public class LollipopFixWebView extends WebView {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public LollipopFixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
