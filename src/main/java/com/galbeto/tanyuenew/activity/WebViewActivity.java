/*
 * Loads the page parameter, cast to a String address, into a WebView.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Shows the web page whose address is the page parameter, inside the app.
 */
public class WebViewActivity extends YFBaseActivity {

    @Override protected BaseWidget createWidget() {
        return null;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // With a default WebViewClient set, links the page follows load in this WebView instead of
        // going to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl((String) getParam());
    }
}
