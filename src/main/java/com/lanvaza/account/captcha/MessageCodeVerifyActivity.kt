/*
 * Shows MobileVerifyFragment for the account and verification type passed in the intent. It then
 * watches the VerifyCodeViewModel kept for this activity for a verify result. A result with a
 * verify value is routed by type. REGISTER swaps in SupplementaryInfoFragment, and LOGIN signs in
 * through MessageCodeVerifyViewModel. Every other type hands the result back to the caller and
 * finishes. The companion builds the launch intents. initViewModel links the login ViewModel's
 * progress, error and auth outputs to the screen.
 */
package com.lanvaza.account.captcha

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar

import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.check.SupplementaryInfoFragment
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.signup.MobileVerifyFragment
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.utils.ToastUtils

import unnamed.replaceFragmentInActivity
import unnamed.setToolBar

class MessageCodeVerifyActivity : AccountBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_code_verify)
        setToolBar(this, findViewById<Toolbar>(R.id.toolbar))
        val account = intent.getStringExtra(DATA_ACCOUNT)
        // The cast fails if the extra is missing or of another type; the two companion launchers
        // always put both extras.
        val verificationCodeType = intent.getSerializableExtra(DATA_VERIFY_TYPE) as AccountLogic.VerificationCodeType
        replaceFragmentInActivity(this, MobileVerifyFragment.newInstance(account, null, verificationCodeType), R.id.container)
        // Created before the verify observer so the LOGIN branch has a ViewModel whose observers
        // are already attached.
        val viewModel = initViewModel()
        // Results with a null verify are ignored, so the screen stays on the current fragment.
        ViewModelProviders.of(this).get(VerifyCodeViewModel::class.java)
            .verifyVCodeRes.observe(this, Observer<VerifyVCodeRes> { res ->
                if (res?.verify != null) {
                    // BIND, RESET_PASSWORD and the else branch behave the same: return the whole
                    // response and finish.
                    when (verificationCodeType) {
                        // Registration keeps the user in this activity and passes the verify value
                        // on to the next fragment.
                        AccountLogic.VerificationCodeType.REGISTER -> replaceFragmentInActivity(
                            this,
                            SupplementaryInfoFragment.newInstance(account, res.verify),
                            R.id.container
                        )
                        AccountLogic.VerificationCodeType.BIND -> {
                            val intent = Intent()
                            // The caller reads this back under RESULT_VERIFY_CODE; a result is
                            // delivered only when the activity was started with
                            // gotoForResultWithBundle.
                            intent.putExtra(RESULT_VERIFY_CODE, res)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        AccountLogic.VerificationCodeType.RESET_PASSWORD -> {
                            val intent = Intent()
                            intent.putExtra(RESULT_VERIFY_CODE, res)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        // verify was checked non-null above; login outcomes arrive through the
                        // observers set up in initViewModel.
                        AccountLogic.VerificationCodeType.LOGIN -> viewModel.loginWithVerify(account, res.verify!!)
                        else -> {
                            val intent = Intent()
                            intent.putExtra(RESULT_VERIFY_CODE, res)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            })
    }

    /**
     * Returns the activity-scoped login ViewModel after attaching observers that drive the
     * progress bar, toasts and the post-login launch.
     */
    private fun initViewModel(): MessageCodeVerifyViewModel {
        val viewModel = ViewModelProviders.of(this).get(
            MessageCodeVerifyViewModel::class.java
        )
        viewModel.operationStatus.observe(
            this,
            Observer<MessageCodeVerifyViewModel.OperationStatus> {
                // Any status other than START, which here means TERMINATE, hides the progress bar.
                if (it == MessageCodeVerifyViewModel.OperationStatus.START) {
                    showProgressBar()
                } else {
                    dismissProgressBar()
                }
            })
        // Null messages are skipped, so a failure without a message shows no toast.
        viewModel.throwMessage.observe(this, Observer<String?> {
            it?.let {
                ToastUtils.show(it)
            }
        })
        // A successful login leaves this flow through AccountEntryUtil instead of returning a
        // result.
        viewModel.accountAuthResponse.observe(this, Observer<AccountAuthRes> {
            AccountEntryUtil.launchEntryAndFinishAll(this, 1, it)
        })
        return viewModel
    }

    companion object {
        const val DATA_ACCOUNT = "account"
        const val DATA_VERIFY_TYPE = "verifyType"
        const val RESULT_VERIFY_CODE = "verifyCode"

        /**
         * Plain start: any result set by the BIND or RESET_PASSWORD branches is not delivered to
         * anyone.
         */
        @JvmStatic
        fun gotoWithBundle(
            context: Context,
            account: String,
            verificationCodeType: AccountLogic.VerificationCodeType
        ) {
            val intent = Intent(context, MessageCodeVerifyActivity::class.java)
            intent.putExtra(DATA_ACCOUNT, account)
            intent.putExtra(DATA_VERIFY_TYPE, verificationCodeType)
            context.startActivity(intent)
        }

        /**
         * Start this way when the caller needs the VerifyVCodeRes back in onActivityResult under
         * requestCode.
         */
        @JvmStatic
        fun gotoForResultWithBundle(
            activity: Activity,
            account: String,
            verificationCodeType: AccountLogic.VerificationCodeType,
            requestCode: Int
        ) {
            val intent = Intent(activity, MessageCodeVerifyActivity::class.java)
            intent.putExtra(DATA_ACCOUNT, account)
            intent.putExtra(DATA_VERIFY_TYPE, verificationCodeType)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getStatusBarThemeType(): Int {
        return 1
    }
}
