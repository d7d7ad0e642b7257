/*
 * Decides which URL loads the WebView handles itself. The bridge's own URLs are consumed first by
 * the superclass; workspace document URLs load normally; other http or https links are handed to
 * the listener and consumed, and other schemes load normally.
 */
package com.lanvaza.thoughts.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lanvaza.utils.AppLogger;

import java.util.regex.Pattern;

public class ThoughtsWebViewClient extends BridgeWebViewClient {

    public ThoughtsWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    private ThoughtsListener listener;

    public void setListener(ThoughtsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.debug("ThoughtsWebView", "shouldOverrideUrlLoading url:" + url);
        // The bridge check runs first so its message URLs never reach the link logic.
        boolean isSelfOverride = super.shouldOverrideUrlLoading(view, url);
        boolean isNormalLink = false;

        if (!isSelfOverride) {
            // Workspace document URLs fall through with false, so the WebView navigates to them
            // itself.
            if (!isWorkspaceDocUrl(url)) {
                isNormalLink = handleNormalLink(url);
            }
        }

        return isSelfOverride || isNormalLink;
    }

    private boolean handleNormalLink(String url) {
        boolean isNormalLink = false;

        AppLogger.debug("ThoughtsWebView", "checkNormalLink called...");

        // 检查正常链接
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only http and https count; a mailto or custom-scheme URL returns false and is left to
        // the WebView.
        if (!TextUtils.isEmpty(scheme) && ("http".equals(scheme) || "https".equals(scheme))) {
            // Without a listener the link is not consumed, so the WebView loads it.
            if (listener != null) {
                listener.onNormalLinkClicked(url);
                isNormalLink = true;
            }
        }

        AppLogger.debug("ThoughtsWebView", "isNormalLink:" + isNormalLink);

        return isNormalLink;
    }

    private boolean isWorkspaceDocUrl(String url) {
        String regex = "^http(s)?://(docs-dev\\.example|docs-staging\\.example|docs\\.example)/workspaces/\\w+/docs/\\w+$";
        return Pattern.matches(regex, url);
    }
}
