/*
 * Lets the hosting activity's view model claim callback URLs before the WebView loads them itself.
 */
package com.lanvaza.account.signin

import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient

class AccountWebViewClient(mContext: AppCompatActivity) : WebViewClient() {

  private val viewModel: AccountWebViewModel

  init {
    // The context must be a WebAuthenticatorActivity, or this cast throws ClassCastException
    // during construction.
    viewModel = (mContext as WebAuthenticatorActivity).obtainViewModel()
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

    // Returning true stops the WebView from loading the URL; the superclass is asked only when the
    // view model declines.
    return viewModel.shouldInterceptCallbackUrl(url) || super.shouldOverrideUrlLoading(view, url)
  }
}
