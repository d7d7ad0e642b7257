/*
 * Provider keys that ThirdAccountViewHelper matches against a third-party account to choose a
 * dedicated login flow instead of the web flow.
 */
package com.lanvaza.account.tools

object BuiltInThirdAccountName {
    const val DINGDING = "dingTalk"
    const val WECHAT = "wechat"
    const val SAML = "saml"
}
