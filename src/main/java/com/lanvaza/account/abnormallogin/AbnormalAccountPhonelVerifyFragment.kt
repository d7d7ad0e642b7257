/*
 * Runs the phone branch of abnormal-account verification. It shows a masked phone number and sends
 * a code through the VerifyCodeComponent as soon as the host activity is created. It then passes
 * the entered code, with the verify token, to the host activity's AbnormalAccountVerifyViewModel.
 * Errors from that view model appear in the component, while the component's own view model drives
 * the progress bar and can close the activity. Later resends go through the captcha screen first,
 * and only a successful captcha result triggers the actual resend.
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

class AbnormalAccountPhonelVerifyFragment : AccountBaseFragment(), VerifyCodeComponent.OnSendAgainClickListener {
    override fun onSendAgainClick() {
        // Resend is gated by the captcha screen; its answer returns in onActivityResult under
        // MOBILE_VERIFY_REQUEST_CODE.
        AccountCaptchaActivity.launch(this, MOBILE_VERIFY_REQUEST_CODE, true)
    }

    private lateinit var viewModel: AbnormalAccountVerifyViewModel

    companion object {
        const val MOBILE_VERIFY_REQUEST_CODE = 1002
        private const val ACCOUNT_STRING = "accountString"
        private const val VERIFY_TOKEN = "verifyToken"
        /**
         * accountString is expected as the country code and the number joined by a dash, which
         * initView splits; the token is sent later along with the entered code.
         */
        fun newInstance(accountString: String?, verifyToken: String) = AbnormalAccountPhonelVerifyFragment().apply {
            arguments = Bundle().apply {
                putString(ACCOUNT_STRING, accountString)
                putString(VERIFY_TOKEN, verifyToken)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_mobile_verify_code, container, false)
        supportActionBar?.setTitle(R.string.account_sign_confirm_code)
        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val verifyToekn = arguments?.getString(VERIFY_TOKEN)
        val accountString = arguments?.getString(ACCOUNT_STRING)
        // initView can use view!! here because onCreateView has already returned the inflated
        // layout before onActivityCreated runs.
        initView(accountString)


        super.onActivityCreated(savedInstanceState)


        val abnormalAccountVerifyViewModel = (activity as AbnormalAccountVerifyActivity).obtainViewModel()
        abnormalAccountVerifyViewModel.throwMessage.observe(this, Observer {
            view!!.findViewById<VerifyCodeComponent>(R.id.code_component).setErrorMsg(it)
        })
        viewModel = abnormalAccountVerifyViewModel

        val verifyCodeViewModel = view!!.findViewById<VerifyCodeComponent>(R.id.code_component).viewModel
        // A confirm event with a null code is ignored; otherwise the code is checked together with
        // the token read from the arguments.
        verifyCodeViewModel.clickConfirmEvent.observe(this, Observer {
            it?.apply {
                viewModel.checkPhoneVerifyCode("$verifyToekn", this)
            }
        })

        verifyCodeViewModel.operationStatus.observe(this, Observer {
            if (it == VerifyCodeViewModel.OperationStatus.START) {
                showProgressBar()

            } else {
                dismissProgressBar()
            }


        })

        verifyCodeViewModel.verifyCodeResult.observe(this, Observer {
            // Only false closes the host activity; true and null leave the screen as it is.
            when (it) {
                false -> {
                    (activity as AbnormalAccountVerifyActivity).finish()
                }
                true -> {

                }
                else -> {}
            }
        })


        // A code is sent on every onActivityCreated, including after recreation, without the
        // captcha step that later resends need.
        view!!.findViewById<VerifyCodeComponent>(R.id.code_component).sendAgainVerifyCode()

    }


    private fun initView(accountString: String?) {
        // Example: "86-13812345678" is shown as "86 138******78". The first three and last two
        // digits stay, and the middle length minus 5 characters become asterisks, so the number
        // must have at least five characters. Without a dash, the component is neither initialised
        // nor given the resend listener.
        accountString?.split("-")?.let {
            if (it.size >= 2) {
                val countryCode = it[0]
                val phoneNumber = it[1];
                view!!.findViewById<TextView>(R.id.phone_num_tv).text = (countryCode + " " + "${phoneNumber?.replaceRange(3, phoneNumber.length - 2, "*".repeat(phoneNumber.length - 5))}")
                view!!.findViewById<VerifyCodeComponent>(R.id.code_component).init(this, accountString, AccountLogic.VerificationCodeType.ABNORMAL_ACCOUNT_VERIFY)
                view!!.findViewById<VerifyCodeComponent>(R.id.code_component).setOnSendAgainClickListener(this)


            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MOBILE_VERIFY_REQUEST_CODE) {
            // 3000: result code sent back by the captcha screen
            if (resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
                view!!.findViewById<VerifyCodeComponent>(R.id.code_component).sendAgainVerifyCode()
            }
        }
    }


}
