/*
 * String keys for third-party account providers; the wechat, dingTalk and saml values equal those
 * in BuiltInThirdAccountName, so one key string matches entries in both objects.
 */
package com.lanvaza.account.tools

object ThirdAccountIconName {
    const val FACEBOOK = "facebook"
    const val WECHAT = "wechat"
    const val WEIXIN_ENTERPRISE = "chat-wechat"
    const val DINGDING = "dingTalk"
    const val GOOGLE = "google"
    const val EVERNOTE = "evernote"
    const val WPS = "wps"
    const val SAML = "saml"
    const val WEIBO = "weibo"
    const val YUNZHIJIA = "yunzhijia"
    const val NETEASE = "netease"
    const val XINDONGFANG = "xindongfang"
    const val ALIYUN = "aliyun"
    const val ALIYUN_RAM = "aliyun_ram"
    const val GITHUB = "github"
    const val XIAOMI = "xiaomi"
}
