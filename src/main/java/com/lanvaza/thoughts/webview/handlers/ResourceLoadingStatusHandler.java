/*
 * Handles resourceLoadingStatusDidChange messages by clearing the bridge's startup message and
 * reporting the parsed LoadingStatus; other messages are forwarded.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.model.LoadingStatus;

public class ResourceLoadingStatusHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        if (HandlerName.RESOURCE_LOADING_STATUS_DID_CHANGE == chain.getName()) {
            String data = chain.getData();

            // Both non-empty data and a WebView are required; otherwise the message ends here
            // unreported.
            if (!TextUtils.isEmpty(data) && chain.getWebView() != null) {
                // The startup message is cleared before parsing, so it is cleared even when the
                // payload parses to null.
                chain.getWebView().setStartupMessage(null);

                LoadingStatus status = gson.fromJson(data, LoadingStatus.class);
                ThoughtsListener listener = chain.getListener();

                if (status != null && listener != null) {
                    listener.onLoadingStatusChanged(status);
                }
            }
        } else {
            chain.next();
        }
    }
}
