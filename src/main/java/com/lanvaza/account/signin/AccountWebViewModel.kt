/*
 * Decides, for each URL the sign-in web view is about to load, whether the app handles it itself.
 * Outcomes go out through LiveData: authResult for a finished token login, throwMsg for a failed
 * one, requestFinish to close, and requestDispatchUrlToSystem for non-network links. Logins run
 * through AccountLogic and are observed on the main thread, where the LiveData values are set.
 */
package com.lanvaza.account.signin

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.URLUtil
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SingleLiveEvent2

class AccountWebViewModel : ViewModel() {

    companion object {
        const val NEXT_URL = "sampleapp://account"
        const val NEXT_URL_PARAM_STATUS = "status"
        private const val SSO_LOGIN_REDIRECT_URL = "account.ssoLogin.accounts.example"
        private const val THIRD_PARTY_LOGIN_REDIRECT_AUTHORITY = "account.privateLogin.sampleapp.example"
    }

    private val accountLogic = AccountLogic()

    val authResult = MutableLiveData<AccountAuthRes>()
    val requestFinish = SingleLiveEvent2<Unit>()
    val requestDispatchUrlToSystem = MutableLiveData<Uri>()
    val throwMsg = SingleLiveEvent2<String>()

    @SuppressLint("CheckResult")
    fun shouldInterceptCallbackUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        val parsedUrl = Uri.parse(url)
        return when {
            parsedUrl.authority.authorityEquals("account") ||
                    parsedUrl.authority.authorityEquals("login") ||
                    parsedUrl.authority.authorityEquals(SSO_LOGIN_REDIRECT_URL) -> {
                val accessToken = parsedUrl.getQueryParameter("access_token")
                when {
                    // An access token takes precedence over command or status. Without one, a
                    // command parameter or status=bind only asks to close, and anything else under
                    // these authorities loads normally.
                    accessToken != null -> {
                        clearCookie()
                        accountLogic.loginWithAccessToken(accessToken)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ authResult.value = it },
                                        { throwMsg.value = it.message })
                        true
                    }
                    parsedUrl.getQueryParameter("command") != null ||
                            "bind" == parsedUrl.getQueryParameter(NEXT_URL_PARAM_STATUS) -> {
                        requestFinish.call()
                        true
                    }
                    else -> false
                }
            }
            parsedUrl.authority.authorityEquals(THIRD_PARTY_LOGIN_REDIRECT_AUTHORITY) -> {
                // Cookies are cleared before the code is checked, so a missing or empty code still
                // clears them and then returns false.
                clearCookie()
                parsedUrl.getQueryParameter("code")?.let {
                    if (it.isNotEmpty()) {
                        accountLogic.loginWithTransferToken(it)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ authResult.value = it },
                                        { throwMsg.value = it.message })
                        return@shouldInterceptCallbackUrl true
                    }
                }
                false
            }
            // Non-network schemes are handed over to the system
            else -> (!URLUtil.isNetworkUrl(parsedUrl.toString()))
                    .also { if (it) requestDispatchUrlToSystem.value = parsedUrl }
        }
    }

    /**
     * Removes every cookie in the shared WebView CookieManager without waiting on a callback, then
     * flush writes the change to storage.
     */
    private fun clearCookie() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
