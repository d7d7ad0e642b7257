/*
 * Runs the phone verification step of sign-up: it shows the phone number, drives a
 * VerifyCodeComponent, and sends the entered code to the host SignUpActivity's view model. When
 * the view model reports a verified result, it stops the countdown and hands the phone number,
 * that result string and bindCode to MobileSignUpFragment. A resend request first goes through
 * AccountCaptchaActivity, and the code is only sent again when that activity returns the captcha
 * result code. The hasSendAgainInit flag is saved and restored so the first countdown starts only
 * once.
 */
package com.lanvaza.account.signup

import android.arch.lifecycle.p
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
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
import unnamed.a

class MobileSignUpVerifyFragment: AccountBaseFragment(), VerifyCodeComponent.OnSendAgainClickListener {

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; they must stay identical in both places.
         */
        private const val PHONE = "PhoneNumber"
        private const val BIND_CODE = "bindCode"
        /**
         * onActivityResult checks this code to recognise results coming back from the captcha
         * screen.
         */
        const val MOBILE_VERIFY_REQUEST_CODE = 1002

        /**
         * bindCode may be null; it is then stored as null, and trackSegment reports the
         * active-registration segment.
         */
        fun newInstance(phoneNum: String, bindCode: String?): MobileSignUpVerifyFragment {
            return MobileSignUpVerifyFragment().also { fragment ->
                val arguments = Bundle()
                arguments.putString(PHONE, phoneNum)
                arguments.putString(BIND_CODE, bindCode)
                fragment.arguments = arguments
            }
        }
    }

    private lateinit var viewModel: SignUpViewModel
    private lateinit var phoneNumTv: TextView
    private lateinit var codeComponent: VerifyCodeComponent

    private var phoneNum: String ?= null

    private var bindCode: String ?= null

    /**
     * Re-evaluated on each read. A null, empty or whitespace-only bindCode such as "  " selects
     * the active-registration segment; any other value selects third-party.
     */
    private val trackSegment
        get() = if (bindCode.isNullOrBlank()) R.string.a_segment_active_registration else R.string.a_segment_third_party

    // Whether the first countdown was already started; kept across recreation
    private var hasSendAgainInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before the view exists, so initView can already use phoneNum.
        arguments?.let { arguments ->
            phoneNum =  arguments.getString(PHONE)
            bindCode = arguments.getString(BIND_CODE)
        }

        val tracker = com.lanvaza.e.a.a.d()
        tracker.a(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
        tracker.a(R.string.a_eprop_segment, trackSegment)
        tracker.b(R.string.a_event_send_sms_code)
        // This is null on first creation, so the flag stays false and the countdown starts.
        savedInstanceState?.let {
            hasSendAgainInit = it.getBoolean("hasSendAgainInit")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasSendAgainInit", hasSendAgainInit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_mobile_verify_code, container, false)
        supportActionBar?.setTitle(R.string.account_sign_confirm_code)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phoneNumTv = getView()!!.findViewById(R.id.phone_num_tv)
        codeComponent = getView()!!.findViewById(R.id.code_component)
        initView()
    }

    override fun onDestroy() {
        codeComponent.stopCountDown()
        super.onDestroy()
    }

    private fun initView() {
        // Dashes become spaces for display, e.g. "12-34" shows as "12 34"; a null phone number
        // leaves the text null.
        phoneNumTv.text = phoneNum?.replace("-", " ")
        codeComponent.init(this, phoneNum, AccountLogic.VerificationCodeType.REGISTER)
        // Skipped after recreation, so a restored fragment does not restart the countdown.
        if (!hasSendAgainInit) {
            codeComponent.startCount()
            hasSendAgainInit = true
        }
        codeComponent.setOnSendAgainClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the host to be a SignUpActivity and throws otherwise. These observers
        // need codeComponent, which onViewCreated has already set.
        viewModel = (activity as SignUpActivity).obtainViewModel()
        viewModel.verifyVCodeRes.observe(this, object: p<String> {
            override fun onChanged(t: String?) {
                // The countdown is stopped before navigating, so it does not keep running after
                // the next fragment replaces this one.
                codeComponent.stopCountDown()
                a.a(activity as AppCompatActivity, MobileSignUpFragment.newInstance(phoneNum, t, bindCode), R.id.container)
            }
        })

        viewModel.throwMessage.observe(this, object: p<String> {
            override fun onChanged(t: String?) {
                codeComponent.setErrorMsg(t)
            }
        })

        codeComponent.viewModel.clickSendVCode.observe(this, object: p<Unit> {
            override fun onChanged(t: Unit?) {
                val tracker = com.lanvaza.e.a.a.d()
                tracker.a(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                tracker.a(R.string.a_eprop_segment, trackSegment)
                tracker.a(R.string.a_eprop_control, R.string.a_control_send_again)
                tracker.b(R.string.a_event_send_sms_code)
            }
        })

        // The confirm handler records the event first, then checks the code only if the entered
        // value is non-null.
        codeComponent.viewModel.clickConfirmEvent.observe(this, object: p<String> {
            override fun onChanged(t: String?) {
                val tracker = com.lanvaza.e.a.a.d()
                tracker.a(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                tracker.a(R.string.a_eprop_segment, trackSegment)
                tracker.b(R.string.a_event_improve_information)
                t?.let {
                    viewModel.checkVerifyCode(phoneNum, it)
                }
            }
        })

        codeComponent.viewModel.operationStatus.observe(this, object: p<VerifyCodeViewModel.OperationStatus> {
            override fun onChanged(t: VerifyCodeViewModel.OperationStatus?) {
                // Any status other than START, including null, hides the progress bar.
                if (t === VerifyCodeViewModel.OperationStatus.START) {
                    showProgressBar()
                } else {
                    dismissProgressBar()
                }
            }
        })

        codeComponent.viewModel.verifyCodeResult.observe(this, object : p<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Only an explicit false closes the sign-up activity; true or null is ignored.
                if (t != null && !t) {
                    (activity as SignUpActivity).finish()
                }
            }
        })

    }

    override fun onSendAgainClick() {
        // A resend always passes through the captcha screen first; the code itself is sent in
        // onActivityResult.
        AccountCaptchaActivity.launch(this, MOBILE_VERIFY_REQUEST_CODE, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match, so a cancelled or unrelated result leaves the verification code
        // unsent.
        if (requestCode == MOBILE_VERIFY_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            codeComponent.sendAgainVerifyCode()
        }
    }

}
