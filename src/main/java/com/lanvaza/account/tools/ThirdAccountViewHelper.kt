/*
 * Starts the login flow for a third-party account based on its provider key. The dingTalk and
 * wechat keys hand off to their agent singletons, saml opens a custom web login built from a fixed
 * URL, and every other key opens the account's own login URL in WebAuthenticatorActivity.
 */
package com.lanvaza.account.tools

import android.app.Activity

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.setting.DingAgent
import com.lanvaza.account.setting.WxAgent
import com.lanvaza.account.signin.WebAuthenticatorActivity

object ThirdAccountViewHelper {

    @JvmStatic
    fun resolveThirdAccount(account: ThirdAccount, activity: Activity) {
        // Matching is exact and case-sensitive; an unmatched key with a null loginUrl does nothing
        // at all.
        when (account.third) {
            BuiltInThirdAccountName.DINGDING -> dingLogin(activity)
            BuiltInThirdAccountName.WECHAT -> wechatLogin()
            BuiltInThirdAccountName.SAML -> samlLogin(activity)
            else -> account.loginUrl?.let { WebAuthenticatorActivity.startThirdAccountLogin(activity, it) }
        }
    }

    private fun dingLogin(activity: Activity) {
        DingAgent.getInstance().sendAuthRequest(activity)
    }

    private fun wechatLogin() {
        WxAgent.getInstance().sendAuthRequest()
    }

    private fun samlLogin(activity: Activity) {
        // AccountLogic turns the fixed samlLoginUrl into the page that startCustomLogin opens; a
        // new AccountLogic is created on each call.
        WebAuthenticatorActivity.startCustomLogin(activity, AccountLogic().getSamlSsoAccountLoginUrl(samlLoginUrl))
    }

    const val samlLoginUrl = "exampleapp://account.ssoLogin.accounts.example"
}
