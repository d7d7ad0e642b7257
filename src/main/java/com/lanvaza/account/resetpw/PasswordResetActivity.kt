package com.lanvaza.account.resetpw

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.captcha.MessageCodeVerifyActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.widget.TbAccountLayout
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.StringUtils
import com.lanvaza.utils.ToastUtils

/**
 * The forgotten password. An email account gets a reset mail. A phone account passes the captcha,
 * gets a code (MessageCodeVerifyActivity checks it) and then sets the new password in
 * SetNewPwFragment. The activity-scoped PasswordResetViewModel carries every step.
 */
class PasswordResetActivity : AccountBaseActivity() {

    companion object {
        const val ACCOUNT_CAPTCHA_REQUEST_CODE = 108
        const val ACCOUNT_CODE_VERIFY_REQUEST_CODE = 859
    }

    private lateinit var viewModel: PasswordResetViewModel
    private var accountLayout: TbAccountLayout? = null
    private var errorTv: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_password_reset)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.account_sign_reset_password)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        initViewModel()
        // After recreation the new-password step is restored by the fragment manager.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            initAccountStep()
        }
    }

    private fun initAccountStep() {
        val container = findViewById<ViewGroup>(R.id.container)
        val view = layoutInflater.inflate(R.layout.account_layout_reset_account, container, false)
        container.addView(view)
        accountLayout = view.findViewById(R.id.reset_account_layout)
        errorTv = view.findViewById(R.id.reset_error_tv)
        view.findViewById<Button>(R.id.reset_next_btn).setOnClickListener {
            val account = accountLayout!!.input
            if (StringUtils.isEmpty(account)) return@setOnClickListener
            errorTv?.visibility = View.GONE
            KeyboardUtils.hideKeyboard(it)
            if (StringUtils.isPhoneNumber(account)) {
                // A code is sent only after the captcha has passed; see onActivityResult.
                AccountCaptchaActivity.launch(this, ACCOUNT_CAPTCHA_REQUEST_CODE, true)
            } else {
                viewModel.handleReset(account, null)
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PasswordResetViewModel::class.java)
        viewModel.errorMsg.observe(this, Observer { ToastUtils.show(it ?: return@Observer) })
        viewModel.networkRequestStatus.observe(this, Observer {
            when (it) {
                PasswordResetViewModel.NetworkRequestStatus.START -> showProgressDialog(R.string.account_wait)
                PasswordResetViewModel.NetworkRequestStatus.TERMINATE -> dismissProgressDialog()
                else -> {
                }
            }
        })
        viewModel.showResetEmailFailMsgEvent.observe(this, Observer {
            errorTv?.visibility = View.VISIBLE
            errorTv?.text = it
        })
        viewModel.showResetPwWithEmailSucEvent.observe(this, Observer {
            showDoneDialog(R.string.account_reset_pw_email_sent)
        })
        viewModel.openResetPwVCodeEvent.observe(this, Observer { phone ->
            phone ?: return@Observer
            MessageCodeVerifyActivity.gotoForResultWithBundle(this, phone, AccountLogic.VerificationCodeType.RESET_PASSWORD, ACCOUNT_CODE_VERIFY_REQUEST_CODE)
        })
        viewModel.showResetPwWithPhoneSucEvent.observe(this, Observer {
            showDoneDialog(R.string.reset_password_suc)
        })
    }

    private fun showDoneDialog(content: Int) {
        MaterialDialog.Builder(this)
                .title(R.string.account_sign_reset_password)
                .content(content)
                .positiveText(R.string.account_done)
                .cancelable(false)
                .onPositive { _, _ -> finish() }
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE && requestCode == ACCOUNT_CAPTCHA_REQUEST_CODE ->
                accountLayout?.let { viewModel.handleReset(it.input, it.getCountryCode()) }
            resultCode == RESULT_OK && requestCode == ACCOUNT_CODE_VERIFY_REQUEST_CODE -> {
                (data?.getSerializableExtra(MessageCodeVerifyActivity.RESULT_VERIFY_CODE) as? VerifyVCodeRes)?.let {
                    findViewById<ViewGroup>(R.id.container).removeAllViews()
                    accountLayout = null
                    errorTv = null
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.container, SetNewPwFragment.newInstance(viewModel.phone, it.verify))
                            .commit()
                }
            }
        }
    }
}
