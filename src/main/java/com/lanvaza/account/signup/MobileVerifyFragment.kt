/*
 * Shows the phone number that a verification code was sent to, runs the resend countdown and
 * checks the code the user enters, tracking analytics events along the way. The arguments from
 * newInstance supply the phone number, an optional bind code and the verification type, and these
 * choose the page and segment values attached to events. VerifyCodeComponent owns code input and
 * the countdown. Its view model's LiveData drive the progress bar, stop the countdown when a check
 * result arrives and trigger checkVerifyCode on confirm. Resending goes through the captcha
 * screen, and only its success result makes the component send again.
 */
package com.lanvaza.account.signup

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.component.VerifyCodeComponent
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.analytics.EventTracker

class MobileVerifyFragment : AccountBaseFragment(), VerifyCodeComponent.OnSendAgainClickListener {

    companion object {
        private const val PHONE = "PhoneNumber"
        private const val DATA_VERIFY_TYPE = "verifyType"
        private const val BIND_CODE = "bindCode"

        /**
         * Identifies the captcha request so that onActivityResult can match its result.
         */
        const val MOBILE_VERIFY_REQUEST_CODE = 1002

        fun newInstance(phoneNum: String, bindCode: String?, type: AccountLogic.VerificationCodeType): MobileVerifyFragment {
            return MobileVerifyFragment().apply {
                arguments = Bundle().also {
                    it.putString(PHONE, phoneNum)
                    it.putString(BIND_CODE, bindCode)
                    it.putSerializable(DATA_VERIFY_TYPE, type)
                }
            }
        }
    }


    private lateinit var codeComponent: VerifyCodeComponent
    private lateinit var phoneNumTv: TextView

    internal var phoneNum: String? = null
    private var bindCode: String? = null
    internal var type: AccountLogic.VerificationCodeType = AccountLogic.VerificationCodeType.REGISTER

        /**
         * A null or blank bind code counts as active registration; any other value marks the
         * third-party segment.
         */
        internal val trackSegment: Int
            get() = if (bindCode.isNullOrBlank()) R.string.a_segment_active_registration else R.string.a_segment_third_party

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneNum = arguments?.getString(PHONE)
        bindCode = arguments?.getString(BIND_CODE)
        // Expects the type stored by newInstance; if the argument is missing, the cast to a
        // non-null type throws.
        type = arguments?.getSerializable(DATA_VERIFY_TYPE) as AccountLogic.VerificationCodeType

        // BIND selects the bind page, REGISTER selects the sign-up page, and every other type
        // falls back to the sign-in page.
        val page = when (type) {
            AccountLogic.VerificationCodeType.REGISTER -> R.string.a_page_mobile_sign_up
            AccountLogic.VerificationCodeType.BIND -> R.string.a_page_mobile_bind
            else -> R.string.a_page_mobile_sign_in
        }
        EventTracker.newBuilder()
                .addProperty(R.string.a_eprop_page, page)
                .addProperty(R.string.a_eprop_segment, trackSegment)
                .track(R.string.a_event_send_sms_code)

        // Restoring the flag stops a recreated fragment from restarting a countdown it has already
        // started.
        if (savedInstanceState != null) {
            hasSendAgainInit = savedInstanceState.getBoolean("hasSendAgainInit")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_mobile_verify_code, container, false)
        supportActionBar?.setTitle(R.string.account_sign_confirm_code)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is non-null here because onCreateView returns the inflated layout.
        phoneNumTv = view!!.findViewById(R.id.phone_num_tv)
        codeComponent = view!!.findViewById(R.id.code_component)

        initView()

        val model = codeComponent.viewModel
        // Any emitted check result ends the resend countdown.
        model.verifyVCodeRes.observe(this, Observer<VerifyVCodeRes> {
            codeComponent.stopCountDown()
        })

        model.clickSendVCode.observe(this, Observer<Unit> {
            // The page property here is fixed to the sign-up page, whatever the verification type.
            EventTracker.newBuilder()
                    .addProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                    .addProperty(R.string.a_eprop_segment, trackSegment)
                    .addProperty(R.string.a_eprop_control, R.string.a_control_send_again)
                    .track(R.string.a_event_send_sms_code)
        })

        model.clickConfirmEvent.observe(this, Observer<String> {
            EventTracker.newBuilder()
                    .addProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                    .addProperty(R.string.a_eprop_segment, trackSegment)
                    .track(R.string.a_event_improve_information)
            // A null code skips the check, but the event above has already been tracked.
            it?.let {
                model.checkVerifyCode(phoneNum, it, type)
            }
        })

        model.operationStatus.observe(this, Observer<VerifyCodeViewModel.OperationStatus> {
            // Only START shows the progress bar; any other status, including null, hides it.
            if (it == VerifyCodeViewModel.OperationStatus.START) {
                showProgressBar()
            } else {
                dismissProgressBar()
            }
        })
    }

    /**
     * Set once the first countdown has started, then saved and restored across recreation.
     */
    private var hasSendAgainInit = false

    private fun initView() {
        // Dashes become spaces for display, so 555-0100 is shown as 555 0100.
        phoneNumTv.text = phoneNum?.replace("-", " ")

        codeComponent.init(activity as FragmentActivity, phoneNum, type)
        if (!hasSendAgainInit) {
            codeComponent.startCount()
            hasSendAgainInit = true
        }

        codeComponent.setOnSendAgainClickListener(this)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasSendAgainInit", hasSendAgainInit)
    }

    override fun onDestroy() {
        codeComponent.stopCountDown()
        super.onDestroy()
    }


    /**
     * A resend first requires passing the captcha screen; the code is only sent again from
     * onActivityResult.
     */
    override fun onSendAgainClick() {
        AccountCaptchaActivity.launch(this, MOBILE_VERIFY_REQUEST_CODE, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, and any other result code from the captcha screen, are
        // ignored.
        if (requestCode == MOBILE_VERIFY_REQUEST_CODE) {
            when (resultCode) {
                // result code returned by the captcha screen when its check has finished
                3000 -> {
                    codeComponent.sendAgainVerifyCode()
                }
            }
        }
    }
}
