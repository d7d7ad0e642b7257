/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), served only by repositories outside Maven
 * Central. Only the members the app calls, with a small message protocol of its own: the page sends
 * a JSON message {handlerName, data, callbackId} or {responseId, responseData} as a "yy://" URL,
 * and native messages reach the page through window.WebViewJavascriptBridge._handleMessageFromNative.
 */
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Unlike JsBridge's client, this one loads no bridge script when a page finishes, so the page must
 * define WebViewJavascriptBridge itself or every native message is dropped.
 */
public class BridgeWebViewClient extends WebViewClient {

    static final String SCHEME = "yy://";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Bridge URLs carry a message and are consumed here; any other URL is left to the caller.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME)) {
            webView.handleMessage(Uri.decode(url.substring(SCHEME.length())));
            return true;
        }
        return false;
    }
}
