/*
 * Holds mutable account settings with defaults: every Boolean starts false, every String empty,
 * and serverSwitcher null; AccountPreferenceProvider.getPreference() returns an instance of it.
 */
package com.lanvaza.account

import java.util.Locale

class AccountPreference {
    var registerByPhone: Boolean = false
    var registerByEmail: Boolean = false
    var register: Boolean = false
    var thirdPartyRegister: Boolean = false
    var editPassword: Boolean = false
    var enableLog: Boolean = false
    var enterExpiredOrg: Boolean = false
    /**
     * Null means no ServerSwitcher has been supplied.
     */
    var serverSwitcher: ServerSwitcher? = null
    var loginByAd: Boolean = false
    var isAutoEnterWorkSpace: Boolean = false
    var privacyUrl: String = ""
    var termsOfService: String = ""
    /**
     * Both third-party preferences start disabled with an empty id.
     */
    var weChatPreference: WeChatPreference = WeChatPreference(false, "")
    var dingTalkPreference: DingTalkPreference = DingTalkPreference(false, "")
    var mobileWebViewLogin: Boolean = false
    var supportPerson: Boolean = false
    var customLoginStatus: Boolean = false
    var loginByAlias: Boolean = false
    var aliCloud: Boolean = false
    var showPrivacy: Boolean = false
    /**
     * Read once when the object is built, so a later change of the default Locale does not reach
     * this field.
     */
    var locale: Locale = Locale.getDefault()
    var trustAllCerts: Boolean = false
    var appName: String = ""
    var showProAndTrialWorkSpace: Boolean = false

    data class WeChatPreference(var isEnable: Boolean, var weChatId: String)
    data class DingTalkPreference(var isEnable: Boolean, var dingTalkId: String)
}
