/*
 * Shows the privacy policy web page in a WebView under a toolbar, with JavaScript and DOM storage
 * turned on for that page. The WebView is paused, resumed and destroyed along with the activity,
 * and the back key steps through the page history before closing the screen.
 */
package com.lanvaza.thoughts.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseActivity;
import com.lanvaza.thoughts.databinding.WebViewBinding;

public class PrivacyRuleActivity extends BaseActivity<WebViewBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacyRuleActivity.class));
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolbar.setTitle(R.string.privacy_policy);
        setupToolbar(binding.toolbar);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links the page opens load inside this WebView instead of being
        // handed to an external browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl("https://www.vendor.example/privacy");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_rule;
    }

    @Override
    protected void onResume() {
        binding.webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        binding.webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and must not be touched after this call.
        binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited in the WebView; the activity closes only when no
        // history is left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
