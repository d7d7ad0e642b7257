/*
 * Supplies the account module with an AccountPreference for login and registration, built new on
 * each getPreference call. Registration, including by phone and third party, is on, along with
 * password editing and the privacy link. Trust-all certificates are off. WeChat and DingTalk
 * sign-in are enabled with their app ids. The locale is the device default at the moment of the
 * call, and the only other setting that varies is webview login, read from manifest meta-data in
 * debug builds.
 */
package com.lanvaza.thoughts.login

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.lanvaza.account.AccountPreference
import com.lanvaza.account.AccountPreferenceProvider
import com.lanvaza.thoughts.AppEnv
import java.util.Locale

class LoginPreferenceProvider(private val application: Application) : AccountPreferenceProvider {

    override fun getPreference(): AccountPreference {
        var preference = AccountPreference()
        preference.mobileWebViewLogin = isWebViewLoginEnabled()
        preference.register = true
        preference.registerByPhone = true
        preference.thirdPartyRegister = true
        preference.customLoginStatus = false
        preference.editPassword = true
        val locale = Locale.getDefault()
        preference.locale = locale
        preference.showPrivacy = true
        preference.enableLog = true
        preference.trustAllCerts = false
        preference.supportPerson = true
        preference.showProAndTrialWorkSpace = false
        preference.enterExpiredOrg = true
        val weChatPreference = AccountPreference.WeChatPreference(true, "YOUR_WECHAT_APP_ID")
        preference.weChatPreference = weChatPreference
        val dingTalkPreference = AccountPreference.DingTalkPreference(true, "YOUR_DINGTALK_APP_ID")
        preference.dingTalkPreference = dingTalkPreference
        preference.privacyUrl = "https://www.vendor.example/privacy"
        return preference
    }

    private fun isWebViewLoginEnabled(): Boolean {
        // Non-debug builds never use webview login, whatever the manifest says.
        if (!AppEnv.isDebug()) return false
        // login webview
        var app: ApplicationInfo? = null
        // GET_META_DATA is needed for metaData to be filled in; a failed lookup is logged and
        // leaves app null, so the method returns false.
        try {
            app = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA);
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // A missing meta-data bundle or missing key counts as false.
        return app != null && app.metaData != null && app.metaData.getBoolean("deploy.webview.login", false)
    }
}
