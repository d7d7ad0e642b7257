/*
 * Runs the set-password flow for one account. On a fresh start it opens the captcha screen, and a
 * captcha success asks PasswordResetViewModel to send a verification code. A true verifyCodeResult
 * then opens the message-code screen, whose VerifyVCodeRes result swaps SetNewPwFragment into the
 * container. The view model's LiveData drive the toasts, the progress dialog and the final success
 * dialog. onCreate has to set account and viewModel before onActivityResult can use them.
 */
package com.lanvaza.account.setpw

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.captcha.MessageCodeVerifyActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.resetpw.PasswordResetViewModel
import com.lanvaza.account.resetpw.SetNewPwFragment
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.utils.ToastUtils

class SetPwActivity : AccountBaseActivity() {

    companion object {

        const val DATA_ACCOUNT = "account"
        const val ACCOUNT_CAPTCHA_REQUEST_CODE = 108
        const val ACCOUNT_CODE_VERIFY_REQUEST_CODE = 859

        /**
         * Starts the screen for one account; onCreate reads the extra back into a non-null String,
         * so a missing extra makes that assignment fail.
         */
        @JvmStatic
        fun gotoSetPwActivity(context: Context, account: String) {
            val intent = Intent(context, SetPwActivity::class.java)
            intent.putExtra(DATA_ACCOUNT, account)
            context.startActivity(intent)
        }
    }

    private lateinit var account: String

    private lateinit var viewModel: PasswordResetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_password_reset)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.account_and_password)
        account = intent.getStringExtra(DATA_ACCOUNT)

        initViewModel()
        // Only a fresh start launches the captcha, so a recreated activity does not open it a
        // second time.
        if (savedInstanceState == null) {
            AccountCaptchaActivity.launch(this, ACCOUNT_CAPTCHA_REQUEST_CODE, usePopTran = true)
        }
    }

    fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PasswordResetViewModel::class.java)
        viewModel.errorMsg.observe(this, Observer { ToastUtils.show(it ?: return@Observer) })
        // True moves on to code entry with the RESET_PASSWORD type, false closes the screen, and
        // null is ignored.
        viewModel.verifyCodeResult.observe(this, Observer {
            if (it == true) {
                MessageCodeVerifyActivity.gotoForResultWithBundle(this, account, AccountLogic.VerificationCodeType.RESET_PASSWORD, ACCOUNT_CODE_VERIFY_REQUEST_CODE)
            } else if (it == false) {
                finish()
            }
        })

        viewModel.showResetPwWithPhoneSucEvent.observe(this, Observer {
            // The screen closes only when the positive button is pressed.
            MaterialDialog.Builder(this)
                    .title(R.string.set_password)
                    .content(R.string.set_password_suc)
                    .positiveText(R.string.account_done)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            finish()
                        }
                    })
                    .show()
        })
        viewModel.networkRequestStatus.observe(this, Observer {
            when (it) {
                // Other statuses leave the progress dialog as it is.
                PasswordResetViewModel.NetworkRequestStatus.START -> showProgressDialog(R.string.account_wait)
                PasswordResetViewModel.NetworkRequestStatus.TERMINATE -> dismissProgressDialog()
                else -> {
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The captcha result code counts only for the captcha request, and RESULT_OK counts only
        // for the code-verify request. Any other pairing, including a cancel from either screen,
        // finishes this activity.
        when {
            resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE &&
                    requestCode == ACCOUNT_CAPTCHA_REQUEST_CODE -> viewModel.sendVerificationCode(account)
            resultCode == RESULT_OK &&
                    requestCode == ACCOUNT_CODE_VERIFY_REQUEST_CODE -> {
                (data?.getSerializableExtra("verifyCode") as? VerifyVCodeRes)?.let {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.container, SetNewPwFragment.newInstance(account, it.verify))
                            .commit()
                }
            }
            else -> finish()
        }
    }
}
