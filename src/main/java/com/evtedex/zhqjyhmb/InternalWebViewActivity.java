/*
 * Creates a WebView as the whole content of the activity and loads the URL passed in the intent
 * extra "extra_url".
 */
package com.evtedex.zhqjyhmb;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "extra_url" extra and keeps the pages it links to inside itself.
 */
public class InternalWebViewActivity extends Activity
{
    private static final String TAG = "InternalWebView";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links load in this WebView instead of being handed to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("extra_url");
        Log.d(TAG, "load " + url);
        webView.loadUrl(url);
    }
}
