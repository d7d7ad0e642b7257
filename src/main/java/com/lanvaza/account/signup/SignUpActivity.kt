/*
 * Runs the sign-up screen. It reads the account and optional bind code from the launch intent and
 * shows the email form or the mobile verification step in the container, or closes if the account
 * matches neither format. A verification result from VerifyCodeViewModel swaps in the mobile
 * sign-up form. When sign-up succeeds, the screen either starts a third-party bind (when a bind
 * code exists) or goes straight to the entry screen. A finished bind also leads to the entry
 * screen.
 */
package com.lanvaza.account.signup

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.analytics.EventTracker
import com.lanvaza.utils.StringUtils
import unnamed.obtainViewModel
import unnamed.replaceFragmentInActivity
import unnamed.setupActionBar

class SignUpActivity : AccountBaseActivity() {

    /**
     * When this bind code is non-blank, a successful sign-up is followed by a third-party bind
     * instead of going directly to the entry screen.
     */
    private var bindCode: String? = null
    private lateinit var account: String
    private var isEmailSignUp = false

    private lateinit var viewModel: SignUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_sign_up)
        setupActionBar(R.id.toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.account_ic_back)
        }
        // Only a fresh launch picks and adds a fragment; after recreation the fragment manager
        // restores the fragment, so only the fields are read again here.
        if (savedInstanceState == null) {
            handleIntent(intent);
        } else {
            bindCode = intent.getStringExtra(BIND_CODE)
            account = intent.getStringExtra(ACCOUNT)
            // isEmailSignUp selects the page property of the analytics events, so it has to be
            // rebuilt after recreation too.
            isEmailSignUp = StringUtils.isEmail(account)
        }
        viewModel = obtainViewModel().apply {
            // START shows the progress dialog; every other status, which is TERMINATE, dismisses
            // it.
            signUpOperationStatus.observe(this@SignUpActivity, Observer {
                if (SignUpViewModel.SignUpOperationStatus.START == it) {
                    showProgressDialog(R.string.account_wait)
                } else {
                    dismissProgressDialog()
                }
            })
            accountAuthResponse.observe(this@SignUpActivity, Observer {
                signUpSuc(it)
            })
            bindThirdAccountResult.observe(this@SignUpActivity, Observer {
                bindResult(it)
            })
        }
        // The verify-code model is scoped to this activity; a non-null result replaces the mobile
        // verify step with MobileSignUpFragment carrying res.verify, and a null result is ignored.
        ViewModelProviders.of(this).get(VerifyCodeViewModel::class.java).verifyVCodeRes.observe(this, Observer { res ->
            res?.let {
                replaceFragmentInActivity(MobileSignUpFragment.newInstance(
                        phoneNum = account,
                        verifyCode = res.verify,
                        bindCode = bindCode), R.id.container)
            }
        })
    }

    /**
     * Receives every sign-up response from the view model, for both the email and the phone paths.
     */
    private fun signUpSuc(accountAuthRes: AccountAuthRes?) {
        if (!bindCode.isNullOrBlank()) {
            // The bind result arrives later through bindThirdAccountResult and is handled by
            // bindResult.
            viewModel.bindThirdAccount(bindCode!!)
        } else {
            EventTracker.newBuilder()
                    .putProp(R.string.a_eprop_page, if (isEmailSignUp) R.string.a_page_email_sign_up else R.string.a_page_mobile_sign_up)
                    .putProp(R.string.a_eprop_segment, R.string.a_segment_active_registration)
                    .trackEvent(R.string.a_event_enter_project_page)
            // This branch has no bind code, so the entry screen gets code 6 together with the auth
            // response.
            AccountEntryUtil.launchEntryAndFinishAll(this, 6, accountAuthRes)
        }
    }

    private fun bindResult(bindSuc: Boolean?) {
        EventTracker.newBuilder()
                .putProp(R.string.a_eprop_page, if (isEmailSignUp) R.string.a_page_email_sign_up else R.string.a_page_mobile_sign_up)
                .putProp(R.string.a_eprop_segment, R.string.a_segment_third_party)
                .trackEvent(R.string.a_event_enter_project_page)

        // A true result passes 7; false or null passes 8. No auth response is forwarded on this
        // path.
        AccountEntryUtil.launchEntryAndFinishAll(this, if (bindSuc == true) 7 else 8, null)
    }

    /**
     * 根据账号类型进入邮箱或手机号注册流程，无法识别时关闭页面
     */
    private fun handleIntent(intent: Intent) {
        bindCode = intent.getStringExtra(BIND_CODE)
        account = intent.getStringExtra(ACCOUNT)
        // The email check runs first, so an account that matches both the email and a phone format
        // takes the email path.
        when {
            StringUtils.isEmail(account) -> {
                // 邮箱注册
                isEmailSignUp = true
                replaceFragmentInActivity(EmailSignUpFragment.newInstance(account = account, bindCode = bindCode), R.id.container)
            }
            StringUtils.isPhone(account) || StringUtils.isMobile(account) -> {
                // 手机号注册
                // 跳转验证码输入页面
                isEmailSignUp = false
                replaceFragmentInActivity(MobileVerifyFragment.newInstance(
                        phoneNum = account,
                        type = AccountLogic.VerificationCodeType.REGISTER,
                        bindCode = bindCode), R.id.container)
            }
            else -> finish()
        }
    }

    fun obtainViewModel(): SignUpViewModel = obtainViewModel(SignUpViewModel::class.java)

    /**
     * The toolbar up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ACCOUNT = "account"
        private const val BIND_CODE = "bind_code"

        @JvmStatic
        fun generateBundle(account: String?, bindCode: String?): Bundle {
            return Bundle().apply {
                putString(ACCOUNT, account)
                putString(BIND_CODE, bindCode)
            }
        }
    }
}
