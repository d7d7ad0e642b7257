/*
 * Runs a password sign-in screen: the user enters an account (combined with a country code) and a
 * password, and the activity hands both to SignInViewModel. It then reacts to the view model's
 * LiveData outputs by showing progress, showing toasts and opening follow-up screens such as
 * two-factor, forced reset, phone binding, and risky or abnormal login. Text watchers report
 * whether each field is non-empty, and the button is enabled from the view model's pair of flags.
 * When started with a bind code, a successful sign-in is followed by binding the third-party
 * account instead of entering directly. Results from other screens return through
 * onActivityResult, and third-party options come from ThirdAccountListPresenter shown in a bottom
 * sheet.
 */
package com.lanvaza.account.signin

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.SelectCountryActivity
import com.lanvaza.account.abnormallogin.AbnormalAccountLoginActivity
import com.lanvaza.account.abnormallogin.RiskyAccountLoginActivity
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.bind.BindPhoneActivity
import com.lanvaza.account.check.BottomThirdAccountListFragment
import com.lanvaza.account.check.ThirdAccountListPresenter
import com.lanvaza.account.check.ThirdAccountView
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.CountryModel
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.resetpassword.ResetPasswordActivity
import com.lanvaza.account.resetpw.PasswordResetActivity
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.setting.DingAgent
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.tools.ThirdAccountViewHelper
import com.lanvaza.account.tools.TransactionUtil
import com.lanvaza.account.widget.TbAccountLayout
import com.lanvaza.analytics.EventTracker
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.StringUtils
import com.lanvaza.utils.ToastUtils
import kotlinx.android.synthetic.main.account_activity_sign_in.*
import unnamed.obtainViewModel

class SignInActivity : AccountBaseActivity(), View.OnClickListener, ThirdAccountView,
        TbAccountLayout.CountryChangeListener {

    private lateinit var viewModel: SignInViewModel
    private lateinit var presenter: ThirdAccountListPresenter
    /**
     * A non-blank value puts the screen in bind mode, which changes the title, the button label
     * and what happens after a successful sign-in.
     */
    private var mBindCode: String? = null
    /**
     * Only affects the analytics segment chosen by trackSegment.
     */
    private var mFromRegistration: Boolean = false

    /**
     * Registration wins over bind mode: fromRegistration true with a bind code still gives the
     * registration segment; otherwise a non-blank bind code gives the third-party segment, and
     * blank or null gives the account segment.
     */
    private val trackSegment: Int
        get() = if (mFromRegistration) {
            R.string.a_segment_active_registration
        } else {
            if (!mBindCode.isNullOrBlank()) R.string.a_segment_third_party else R.string.a_segment_tb_account
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_sign_in)
        presenter = ThirdAccountListPresenter(this, this)
        mBindCode = intent.getStringExtra(BIND_CODE)
        mFromRegistration = intent.getBooleanExtra(FROM_REGISTRATION, false)
        EventTracker.newBuilder()
                .addProperty(R.string.a_eprop_page, R.string.a_page_pw_login)
                .addProperty(R.string.a_eprop_app, AccountFacade.preference.appName)
                .track(R.string.a_action_begin_login)
        // A null or blank bind code keeps the normal title; otherwise the button is relabelled as
        // well and the bind title is used.
        val title = if (mBindCode.isNullOrBlank()) R.string.account_login_title else {
            sign_in_btn.setText(R.string.account_bind_and_login)
            R.string.account_bind_and_login_title
        }
        toolbar.setTitle(title)
        setToolbar(toolbar)

        // Must be set before any observer or initViews runs, since both read viewModel.
        viewModel = obtainViewModel()

        viewModel.accountAuthResponse.observe(this, Observer {
            signInSuc(it)
        })
        viewModel.openTwoFactorForResult.observe(this, Observer {
            WebAuthenticatorActivity.startTwoFactorForResult(this, it)
        })
        viewModel.openForceResetPasswordForResult.observe(this, Observer {
            // The account is rebuilt from the current input and country code rather than taken
            // from the emitted value, which only supplies the second argument.
            ResetPasswordActivity.startForceReset(this, AccountLogic.getTbAccount(account_layout.input, account_layout.getCountryCode()), it, getString(R.string.reset_password_force_by_admin))
        })
        viewModel.openNeedBindPhoneForResult.observe(this, Observer {
            // A null payload is ignored, so no bind-phone screen opens.
            if (it != null) {
                BindPhoneActivity.gotoBindPhone(this, it)
            }
        })
        viewModel.openOriginDefaultPasswordForResult.observe(this, Observer {
            // Same flow as the admin-forced reset above, differing only in the reason string
            // shown.
            ResetPasswordActivity.startForceReset(this, AccountLogic.getTbAccount(account_layout.input, account_layout.getCountryCode()), it, getString(R.string.reset_password_force_by_default))
        })
        viewModel.openRiskyAccountLoginForResult.observe(this, Observer {
            startActivity(Intent(this, RiskyAccountLoginActivity::class.java))
        })
        viewModel.openAbnormalAccountLoginForResult.observe(this, Observer {
            AbnormalAccountLoginActivity.launchActivity(this,
                    it?.accountInfo?.email,
                    it?.accountInfo?.phoneForLogin,
                    it?.accountInfo?.countryCode,
                    it?.token)
        })

        viewModel.bindThirdAccountResult.observe(this, Observer {
            // True maps to entry type 7; false or null maps to 8.
            val type = if (it == true) 7 else 8
            AccountEntryUtil.launchEntryAndFinishAll(this, type, null)
        })
        viewModel.throwMessage.observe(this, Observer {
            if (!it.isNullOrBlank()) ToastUtils.showToast(it)
        })
        viewModel.signInOperationStatus.observe(this, Observer {
            when (it) {
                // Any other status leaves the dialog as it is.
                SignInViewModel.SignInOperationStatus.START -> showProgressDialog(R.string.account_wait)
                SignInViewModel.SignInOperationStatus.TERMINATE -> dismissProgressDialog()
                else -> {}
            }
        })
        viewModel.signInBtnActiveStatus.observe(this, Observer {
            // A null pair, or either flag false, disables the button.
            sign_in_btn.isEnabled = it != null && it.first && it.second
        })

        initViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker.newBuilder()
                .addProperty(R.string.a_eprop_page, R.string.a_page_pw_login)
                .addProperty(R.string.a_eprop_app, AccountFacade.preference.appName)
                .track(R.string.a_action_change_to_phone)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_COUNTRY_CODE -> {
                // A missing extra yields null, leaving the current country code untouched.
                val codeModel = data?.getSerializableExtra("data_obj")
                        as CountryModel?
                if (codeModel != null) {
                    account_layout.setCountryCode(codeModel.callingCode)
                }
            }
            101 -> {
                // Shadows the intent parameter; a missing extra passes null to the view model.
                val data = data?.getSerializableExtra("account_auth") as AccountAuthRes?
                viewModel.updateAccountAuthRes(data)
            }
        }
    }

    private fun initViews() {
        // The divider and the forgot-password link are shown or hidden together, according to the
        // editPassword preference.
        if (AccountFacade.preference.editPassword) {
            dividerView.visibility = View.VISIBLE
            forgot_pw_tv.visibility = View.VISIBLE
        } else {
            dividerView.visibility = View.GONE
            forgot_pw_tv.visibility = View.GONE
        }
        // Attached before the prefill below, so a prefilled account can reach
        // accountEditTextChange through this watcher.
        account_layout.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.accountEditTextChange(s != null && s.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // An intent extra takes precedence over the view model's stored account; if both are null
        // or blank, nothing is prefilled and focus is not moved.
        val prefillAccount = intent.getStringExtra(ACCOUNT) ?: viewModel.account
        if (!prefillAccount.isNullOrBlank()) {
            account_layout.input = prefillAccount
            // Focus goes to the password field, since the account is already filled.
            password_input.isFocusable = true
            password_input.isFocusableInTouchMode = true
            password_input.requestFocus()
        }
        // Go on the keyboard calls signIn directly, without passing through onClick, so the
        // confirm-login event is not tracked and the button's enabled state is not consulted.
        password_input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                signIn()
                return@setOnEditorActionListener true
            }
            false
        }
        password_input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.pwEditChange(s != null && s.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        account_layout.setCountryChangeListener(this)
        sign_in_btn.setOnClickListener(this)
        forgot_pw_tv.setOnClickListener(this)
        moreAccountLogin.setOnClickListener(this)
        if (DingAgent.showUI()) {
            ding_login_txt.visibility = View.VISIBLE
            ding_login_txt.setOnClickListener(this)
        } else {
            ding_login_txt.visibility = View.GONE
        }
    }

    private fun obtainViewModel(): SignInViewModel = obtainViewModel(this, SignInViewModel::class.java)

    override fun onClick(v: View) {
        when {
            v.id == R.id.sign_in_btn -> {
                EventTracker.newBuilder()
                        .addProperty(R.string.a_eprop_page, R.string.a_page_phone_login)
                        .addProperty(R.string.a_eprop_app, AccountFacade.preference.appName)
                        .track(R.string.a_action_confirm_login)
                signIn()
            }
            v.id == R.id.forgot_pw_tv -> {
                EventTracker.newBuilder()
                        .addProperty(R.string.a_eprop_page, R.string.a_page_log_in)
                        .addProperty(R.string.a_eprop_segment, trackSegment)
                        .track(R.string.a_event_forget_password)
                TransactionUtil.goTo(this, PasswordResetActivity::class.java)
            }
            v.id == R.id.moreAccountLogin -> {
                EventTracker.newBuilder()
                        .addProperty(R.string.a_eprop_page, R.string.a_page_pw_login)
                        .addProperty(R.string.a_eprop_app, AccountFacade.preference.appName)
                        .track(R.string.a_action_more_method_to_login)
                // An empty list triggers a load through the presenter; otherwise the list it
                // already holds is shown at once without reloading.
                if (presenter.getList().isEmpty()) {
                    presenter.initData()
                } else {
                    getThirdAccountListSuc(presenter.getList())
                }
            }
            v.id == R.id.ding_login_txt -> {
                // The DingTalk shortcut builds its own ThirdAccount and joins the same path as
                // bottom-sheet items, so it is tracked and resolved identically.
                thirdAccountClick(ThirdAccount("dingTalk", "dingTalk", null, getString(R.string.dingding)))
            }
        }
    }

    private fun signInSuc(data: AccountAuthRes?) {
        if (!mBindCode.isNullOrBlank()) {
            // The non-null assertion holds because the branch is entered only for a non-blank bind
            // code.
            viewModel.signInWithThirdAccount(mBindCode!!)
        } else {
            // Entry type 1 (AccountConstant.TYPE_SIGN_IN_MOBILE) is used when the account combined
            // with the country code is a phone number, 0 (email) otherwise, so this must read the
            // same inputs that signIn sent.
            if (StringUtils.isPhone(AccountLogic.getTbAccount(account_layout.input, account_layout.getCountryCode()))) {
                AccountEntryUtil.launchEntryAndFinishAll(this, 1, data)
            } else {
                AccountEntryUtil.launchEntryAndFinishAll(this, 0, data)
            }
        }
    }

    private fun signIn() {
        KeyboardUtils.hideKeyboard(sign_in_btn)
        // The same inputs are read again in signInSuc to choose the entry type, so both places
        // must combine input and country code the same way.
        val account = AccountLogic.getTbAccount(account_layout.input, account_layout.getCountryCode())
        // Leading and trailing whitespace is stripped, so "  abc " is sent as "abc".
        val password = password_input.text.toString().trim()
        viewModel.signIn(account, password)
    }

    override fun onChangeCountry() {
        EventTracker.newBuilder()
                .addProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .addProperty(R.string.a_eprop_segment, trackSegment)
                .track(R.string.a_event_change_country)
        // The chosen country returns under REQUEST_COUNTRY_CODE and is applied in
        // onActivityResult.
        TransactionUtil.goToForResult(this, SelectCountryActivity::class.java, REQUEST_COUNTRY_CODE)
    }

    override fun getThirdAccountListSuc(list: List<ThirdAccount>) {
        // Each item tapped in the sheet is routed to thirdAccountClick.
        BottomThirdAccountListFragment.newInstance(list).show(supportFragmentManager,
                object : BottomThirdAccountListFragment.ItemClickListener {
                    override fun onItemClick(item: ThirdAccount) {
                        thirdAccountClick(item)
                    }
                })
    }

    private fun thirdAccountClick(item: ThirdAccount) {
        EventTracker.newBuilder()
                .addProperty(R.string.a_eprop_page, R.string.a_page_pw_login)
                .addProperty(R.string.a_eprop_app, AccountFacade.preference.appName)
                .addProperty(R.string.a_eprop_category, item.iconName)
                .track(R.string.a_action_choose_third_party)
        // The item's iconName is recorded as the category before resolution is handed to
        // ThirdAccountViewHelper.
        ThirdAccountViewHelper.resolveThirdAccount(item, this)
    }

    override fun getThirdAccountListError(throws: Throwable) {
        // Only a fixed message is shown; the throwable's details are not displayed.
        ToastUtils.showToast(R.string.third_account_fail)
    }

    companion object {

        /**
         * The extra keys are read in onCreate and initViews, and must match the generateBundle
         * overloads below.
         */
        const val ACCOUNT = "account"
        const val BIND_CODE = "bind_code"
        const val FROM_REGISTRATION = "from_registration"
        /**
         * Kept distinct from 101, the request code whose result carries an AccountAuthRes.
         */
        private const val REQUEST_COUNTRY_CODE = 100

        @JvmStatic
        fun generateBundle(account: String?, bindCode: String?) = Bundle().apply {
            putString(ACCOUNT, account)
            putString(BIND_CODE, bindCode)
        }

        @JvmStatic
        fun generateBundle(account: String?, fromRegistration: Boolean) = Bundle().apply {
            putString(ACCOUNT, account)
            putBoolean(FROM_REGISTRATION, fromRegistration)
        }
    }
}
