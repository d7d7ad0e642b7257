/*
 * Runs the account sign-in and bind flows inside a WebView: a two-factor step, a third-party
 * account login, a bind flow, or a caller-supplied URL. The static starters put extras into the
 * Intent. onCreate reads them through handleIntent, sets a language cookie, configures the WebView
 * and then lets loadUrl pick the page, so handleIntent has to run before loadUrl. Page navigations
 * pass through the view model's shouldInterceptCallbackUrl. The activity observes the view model's
 * LiveData for an auth result, a finish request, a URI to hand to another app, or an error
 * message.
 */
package com.lanvaza.account.signin

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.utils.AppLogger
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.UrlUtils
import unnamed.obtainViewModel

class WebAuthenticatorActivity : AccountBaseActivity() {

    private val accountLogic = AccountLogic()

    /**
     * Two-factor value from the TWO_FACTOR extra; when it is null or empty, loadUrl falls back to
     * the plain third-account login instead of the two-factor page.
     */
    private var token: String? = null
    /**
     * When true, loadUserSuc hands the auth result back to the caller through setResult; otherwise
     * it launches the entry screen.
     */
    private var needResult = false
    /**
     * Holds the caller's custom URL when one was passed; otherwise each loader method stores the
     * URL it builds here before loading it.
     */
    private var mUrl: String? = null
    private var isThirdAccountLogin: Boolean = false
    private var isForAliCloudBind: Boolean = false

    private lateinit var webView: WebView
    private lateinit var progressBarIndicator: ProgressBar
    private lateinit var progressLayout: View

    override fun getStatusBarThemeType(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_webview_login)
        webView = findViewById<WebView>(R.id.sign_in_webview)
        progressBarIndicator = findViewById<ProgressBar>(R.id.progressBar_indicator)
        progressLayout = findViewById<FrameLayout>(R.id.progressBarLayout)
        handleIntent()

        val accountApiConfig = AccountApiFactory.getConfig()
        // The cookie carries the preference locale's language, e.g. "en" gives "lang=en; path=/",
        // and is set on the account URL's domain before any page is loaded.
        val cookieStr = "lang=" + AccountFacade.preference.locale.language + "; path=/"
        CookieManager.getInstance().setCookie(UrlUtils.getDomain(accountApiConfig!!.accountUrl), cookieStr)
        // initWebView must come before loadUrl so the JavaScript settings, user agent and clients
        // apply to the first page.
        initWebView()
        loadUrl()

        val webViewModel = obtainViewModel()

        with(webViewModel) {
            authResult.observe(this@WebAuthenticatorActivity, Observer { loadUserSuc(it) })
            requestFinish.observe(this@WebAuthenticatorActivity, Observer { finish() })


            // Opens the URI in another app; a failure to start it, such as no matching activity,
            // is logged instead of ending the activity.
            requestDispatchUrlToSystem.observe(this@WebAuthenticatorActivity, Observer {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, it)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.error(WebAuthenticatorActivity::class.java.simpleName, e, e)
                }
            })
            throwMsg.observe(this@WebAuthenticatorActivity, Observer {
                // A null message is ignored; otherwise the progress overlay is hidden before the
                // toast so the user is not left behind it.
                it?.let {
                    findViewById<FrameLayout>(R.id.progressBarLayout).visibility = View.GONE
                    ToastUtils.show(it)
                }
            })
        }
    }

    /**
     * Precedence is: custom URL, then third-account login, then bind, then two-factor if the token
     * is non-empty, else plain login. For example, startTwoFactorForResult with a null twoFactor
     * leaves token null, so thirdAccountLogin() runs.
     */
    private fun loadUrl() {
        if (mUrl == null) {
            if (isThirdAccountLogin) {
                val url = intent.getStringExtra(THIRD_ACCOUNT_LOGIN_URL)
                thirdAccountLogin(url)
            } else if (isForAliCloudBind) {
                aliCloudBind()
            } else {
                if (token.isNullOrEmpty()) {
                    thirdAccountLogin()
                } else {
                    getTwoFactorCode()
                }
            }
        } else {
            mobileWebLogin()
        }
    }

    private fun mobileWebLogin() {
        webView.loadUrl(mUrl)
    }

    private fun aliCloudBind() {
        val callbackUrl = Uri.parse("lanvaza://account").buildUpon()
                .appendQueryParameter("status", "bind")
                .build().toString()
        mUrl = accountLogic.getAliCloudAccountBindUrl(callbackUrl)
        // Only this flow sends an Authorization header with the page request.
        webView.loadUrl(mUrl, assembleAuthHeader())
    }

    private fun thirdAccountLogin(url: String) {
        val callbackUrl = Uri.parse("lanvaza://account").buildUpon()
                .appendQueryParameter("status", "login")
                .build().toString()
        mUrl = accountLogic.getThirdAccountLoginUrl(url, callbackUrl)
        webView.loadUrl(mUrl)
    }

    private fun thirdAccountLogin() {
        mUrl = accountLogic.getThirdAccountLoginUrl("lanvaza://account")
        webView.loadUrl(mUrl)
    }

    private fun getTwoFactorCode() {
        mUrl = accountLogic.getTwoFactorUrl(token!!, "lanvaza://account")
        webView.loadUrl(mUrl)
    }

    private fun assembleAuthHeader(): HashMap<String, String> {
        val map = HashMap<String, String>()
        // A missing access token still sends the header, with an empty value.
        map["Authorization"] = accountLogic.getAccessToken() ?: ""
        return map
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.settings.run {
            setJavaScriptEnabled(true)
            domStorageEnabled = (true)
            userAgentString = AccountConstant.USER_AGENT_VALUE
        }
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the URL itself; callback URLs the view
            // model recognises are consumed there, and all others follow the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return obtainViewModel().shouldInterceptCallbackUrl(url)
                        || super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                AppLogger.debug("WebView Progress", "progress=$newProgress")
                // While loading, the bar shows progress plus five, e.g. 40 displays as 45; at 100
                // it is hidden.
                if (newProgress < 100) {
                    progressBarIndicator.visibility = View.VISIBLE
                    progressBarIndicator.progress = newProgress + 5
                } else {
                    progressBarIndicator.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Absent boolean extras default to false and absent string extras to null, which is what
     * loadUrl's branching expects.
     */
    private fun handleIntent() {
        token = intent.getStringExtra(TWO_FACTOR)
        needResult = intent.getBooleanExtra(NEED_RESULT, false)
        mUrl = intent.getStringExtra(CUSTOM_LOGIN_URL)
        isThirdAccountLogin = intent.getBooleanExtra(IS_THIRD_ACCOUNT_LOGIN_REQUEST, false)
        isForAliCloudBind = intent.getBooleanExtra(IS_ALI_CLOUD_BIND_REQUEST, false)
    }

    /**
     * Hides the progress overlay first. With needResult, the result goes back under "account_auth"
     * and the activity finishes; otherwise the entry screen is launched and all activities are
     * finished.
     */
    private fun loadUserSuc(res: AccountAuthRes?) {
        progressLayout.visibility = View.GONE
        if (needResult) {
            val data = Intent()
            data.putExtra("account_auth", res)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            AccountEntryUtil.launchEntryAndFinishAll(this, 4, res)
        }
    }

    /**
     * Back steps through the WebView's page history first and leaves the activity only when there
     * is none.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun obtainViewModel(): AccountWebViewModel = obtainViewModel(AccountWebViewModel::class.java)

    companion object {
        // Request code used by every starter that calls startActivityForResult; callers match it
        // in onActivityResult.
        const val WEB_AUTH = 101
        private const val TWO_FACTOR = "two_factor"
        private const val NEED_RESULT = "need_result"

        private const val CUSTOM_LOGIN_URL = "custom_login_url"

        private const val IS_THIRD_ACCOUNT_LOGIN_REQUEST = "IS_THIRD_ACCOUNT_LOGIN_REQUEST"
        private const val THIRD_ACCOUNT_LOGIN_URL = "third_account_login_url"

        private const val IS_ALI_CLOUD_BIND_REQUEST = "IS_ALI_CLOUD_BIND_REQUEST"

        @JvmStatic
        fun startTwoFactorForResult(activity: Activity, twoFactor: String?) {
            val intent = Intent(activity, WebAuthenticatorActivity::class.java)
            intent.putExtra(TWO_FACTOR, twoFactor)
            intent.putExtra(NEED_RESULT, true)
            activity.startActivityForResult(intent, WEB_AUTH)
        }

        @JvmStatic
        fun startTwoFactorAndLogIn(activity: Activity, twoFactor: String?) {
            val intent = Intent(activity, WebAuthenticatorActivity::class.java)
            intent.putExtra(TWO_FACTOR, twoFactor)
            intent.putExtra(NEED_RESULT, false)
            activity.startActivityForResult(intent, WEB_AUTH)
        }

        @JvmStatic
        fun startAuthAndLogIn(activity: Activity) {
            val intent = Intent(activity, WebAuthenticatorActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startCustomLogin(context: Context, url: String) {
            val intent = Intent(context, WebAuthenticatorActivity::class.java)
            intent.putExtra(CUSTOM_LOGIN_URL, url)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startThirdAccountLogin(activity: Activity, loginUrl: String) {
            val intent = Intent(activity, WebAuthenticatorActivity::class.java)
            intent.putExtra(IS_THIRD_ACCOUNT_LOGIN_REQUEST, true)
            intent.putExtra(THIRD_ACCOUNT_LOGIN_URL, loginUrl)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startAliCloudBind(activity: Activity) {
            val intent = Intent(activity, WebAuthenticatorActivity::class.java)
            intent.putExtra(IS_ALI_CLOUD_BIND_REQUEST, true)
            intent.putExtra(NEED_RESULT, true)
            activity.startActivityForResult(intent, WEB_AUTH)
        }
    }
}
