/*
 * Shows the email step of the abnormal-account check: the masked address is displayed, a code is
 * sent right away, and the code the user confirms goes to the host activity's view model for
 * checking. The fragment wires a VerifyCodeComponent to that shared view model, and the view
 * model's error messages appear in the component. A resend first goes through the captcha screen,
 * and only a captcha success result triggers the next send. A false verification result closes the
 * whole activity.
 */
package com.lanvaza.account.abnormallogin

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.component.VerifyCodeComponent
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic

class AbnormalAccountEmailVerifyFragment: AccountBaseFragment(), VerifyCodeComponent.OnSendAgainClickListener{

    companion object {
        private const val ACCOUNT_STRING = "accountString"
        private const val VERIFY_TOKEN = "verifyToken"
        const val MOBILE_VERIFY_REQUEST_CODE = 1002
        /**
         * Both values are read back in onActivityCreated; the email may be null, and the token is
         * stored as given.
         */
        fun newInstance(emailStr: String?, verifyToken: String): AbnormalAccountEmailVerifyFragment {
            val fragment = AbnormalAccountEmailVerifyFragment()
            val bundle = Bundle()
            bundle.putString(ACCOUNT_STRING, emailStr)
            bundle.putString(VERIFY_TOKEN, verifyToken)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: AbnormalAccountVerifyViewModel

    /**
     * Requests a captcha before any resend; the send itself happens in onActivityResult once the
     * captcha reports success.
     */
    override fun onSendAgainClick() {
        AccountCaptchaActivity.launch(this, MOBILE_VERIFY_REQUEST_CODE, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_abnormal_email_verify, container, false)
        supportActionBar?.title = getString(R.string.email_verify_login)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val account = arguments?.getString(ACCOUNT_STRING)
        val verifyToken = arguments?.getString(VERIFY_TOKEN)
        view!!.findViewById<TextView>(R.id.email_tv).text =
            account?.get(0).toString() + "****" + account?.substring(account.indexOf("@"))
        // The view model is obtained from the host activity, so this fragment and the activity
        // share its state; the cast requires that host.
        val mViewModel = (activity as AbnormalAccountVerifyActivity).obtainViewModel()
        mViewModel.throwMessage.observe(this, Observer { message: String? ->
            view!!.findViewById<VerifyCodeComponent>(R.id.code_component)
                .setErrorMsg(message)
        })
        viewModel = mViewModel
        view!!.findViewById<VerifyCodeComponent>(R.id.code_component).init(
            this,
            null,
            AccountLogic.VerificationCodeType.ABNORMAL_ACCOUNT_VERIFY,
            verifyToken
        )
        val verifyCodeViewModel =
            view!!.findViewById<VerifyCodeComponent>(R.id.code_component).viewModel
        verifyCodeViewModel.clickConfirmEvent.observe(this, Observer { code: String? ->
            code?.let {
                // Only non-null confirmed codes are checked, together with the token taken from
                // the arguments.
                viewModel.checkEmailVerifyCode(verifyToken.toString(), it)
            }
        })
        // Any status other than START, including null, hides the progress bar.
        verifyCodeViewModel.operationStatus.observe(this, Observer { status: VerifyCodeViewModel.OperationStatus? ->
            if (status == VerifyCodeViewModel.OperationStatus.START) {
                showProgressBar()
            } else {
                dismissProgressBar()
            }
        })
        // Only an explicit false closes the activity; true or null leaves the screen open.
        verifyCodeViewModel.verifyCodeResult.observe(this, Observer { isSuccess: Boolean? ->
            if (isSuccess == false) {
                (activity as AbnormalAccountVerifyActivity).finish()
            }
        })
        (view!!.findViewById<VerifyCodeComponent>(R.id.code_component))
            .setOnSendAgainClickListener(this)
        (view!!.findViewById<VerifyCodeComponent>(R.id.code_component)).sendAgainVerifyCode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code keeps this result apart from other captcha requests; any other result
        // code, such as a cancelled captcha, sends nothing.
        if (requestCode == MOBILE_VERIFY_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            view!!.findViewById<VerifyCodeComponent>(R.id.code_component).sendAgainVerifyCode()
        }
    }

}
