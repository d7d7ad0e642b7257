package com.lanvaza.account

import android.app.Activity
import com.lanvaza.account.check.PreCheckActivity
import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.client.interceptor.ApiErrorInterceptor
import com.lanvaza.account.client.interceptor.TbInterceptor
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.signin.SignInIntranetActivity
import com.lanvaza.account.signin.WebAuthenticatorActivity
import okhttp3.Interceptor

/**
 * The account module's entry for the host app, which sets preferenceProvider at start-up; the
 * module reads its settings through preference.
 */
object AccountFacade {

    lateinit var preferenceProvider: AccountPreferenceProvider

    @JvmStatic
    val preference: AccountPreference
        get() = preferenceProvider.getPreference()

    @JvmStatic
    val privacyUrl: String
        get() = preference.privacyUrl

    /**
     * Puts the module's own header and error interceptors in the places the host left at the
     * factory's pass-through defaults; interceptors the host has set stay as they are.
     */
    @JvmStatic
    fun registerDefaultInterceptors() {
        if (isPassThrough(AccountApiFactory.apiInterceptor)) {
            AccountApiFactory.apiInterceptor = TbInterceptor()
        }
        if (isPassThrough(AccountApiFactory.errorInterceptor)) {
            AccountApiFactory.errorInterceptor = ApiErrorInterceptor()
        }
    }

    private fun isPassThrough(interceptor: Interceptor): Boolean =
            interceptor.javaClass.enclosingClass == AccountApiFactory::class.java

    /**
     * Opens the login screen the preferences ask for: the web login page, the intranet (AD or
     * alias) sign-in, or else the phone-first check.
     */
    @JvmStatic
    fun launchLogin(activity: Activity) {
        val preference = preference
        when {
            preference.mobileWebViewLogin ->
                WebAuthenticatorActivity.startCustomLogin(activity, AccountLogic().mobileWebViewLoginUrl)
            preference.customLoginStatus ->
                WebAuthenticatorActivity.startCustomLogin(activity, AccountLogic().customLoginUrl)
            preference.loginByAd || preference.loginByAlias ->
                SignInIntranetActivity.launch(activity)
            else -> PreCheckActivity.launch(activity)
        }
    }
}
