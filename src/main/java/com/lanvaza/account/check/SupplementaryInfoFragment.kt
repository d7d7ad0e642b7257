/*
 * Collects the user's name as the final step of a password-less phone sign-up, using the phone
 * number and verification code passed in as arguments. Each name edit goes to SignUpViewModel, and
 * its canSignUp value enables the confirm button. Confirming calls signUpWithoutPw. The view
 * model's status, message and auth-response LiveData then drive the progress dialog, the toasts
 * and the final entry launch. The view model is fetched in onActivityCreated, after the views
 * exist, because its observers and the privacy check touch those views.
 */
package com.lanvaza.account.check

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.signup.SignUpViewModel
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.widget.PolicySpanUtil
import com.lanvaza.analytics.EventTracker
import com.lanvaza.utils.ToastUtils
import kotlinx.android.synthetic.main.account_frag_supplementary_info.*

class SupplementaryInfoFragment : AccountBaseFragment() {

    private lateinit var viewModel: SignUpViewModel
    private lateinit var phoneNum: String
    private lateinit var verifyCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or a null stored by newInstance, becomes an empty string, so both
        // lateinit fields are always assigned here.
        phoneNum = arguments?.getString(PHONE) ?: ""
        verifyCode = arguments?.getString(VERIFY_CODE) ?: ""
        EventTracker.newBuilder()
                .tag(R.string.a_eprop_page, R.string.a_page_phone_login)
                .tag(R.string.a_eprop_app, AccountFacade.preference.appName)
                .action(R.string.a_action_improve_infor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_frag_supplementary_info, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must run before initView, because the text watcher and the confirm button read
        // viewModel.
        viewModel = initViewModel()
        initView()
    }

    private fun initView() {
        getSupportActionBar()?.setTitle(R.string.supplementary_name)
        nameEt.requestFocus()
        nameEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change sends the whole current text of nameEt, not the changed part.
                viewModel.updateNameWithoutPw(nameEt.text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        // The button starts disabled and is enabled only through the canSignUp observer.
        confirmBtn.isEnabled = false

        confirmBtn.setOnClickListener {
            EventTracker.newBuilder()
                    .tag(R.string.a_eprop_page, R.string.a_page_phone_login)
                    .tag(R.string.a_eprop_app, AccountFacade.preference.appName)
                    .action(R.string.a_action_confirm_infor)

            viewModel.signUpWithoutPw(phoneNum, verifyCode)
        }
    }

    private fun initViewModel(): SignUpViewModel {
        // The view model is scoped to this fragment, so the same instance is returned while the
        // fragment lives, including across configuration changes.
        val viewModel = ViewModelProviders.of(this).get(SignUpViewModel::class.java)
        if (viewModel.isShowPrivacy) {
            showTermsOfService()
        } else {
            hideTermsOfService()
        }

        viewModel.signUpOperationStatus.observe(this, Observer {
            // Any status other than START, including null, dismisses the progress dialog.
            if (SignUpViewModel.SignUpOperationStatus.START == it) {
                showProgressDialog(R.string.account_wait)
            } else {
                dismissProgressDialog()
            }
        })

        viewModel.throwMessage.observe(this, Observer {
            // Null messages are ignored; any other message is shown as a toast, and the same
            // applies to invalidFormatMsg below.
            it?.let { ToastUtils.show(it) }
        })

        viewModel.invalidFormatMsg.observe(this, Observer {
            it?.let { ToastUtils.show(it) }
        })

        viewModel.canSignUp.observe(this, Observer {
            // A null value counts as false and keeps the button disabled.
            confirmBtn.isEnabled = it ?: false
        })

        viewModel.accountAuthResponse.observe(this, Observer {
            // Each auth response the view model emits is passed to AccountEntryUtil together with
            // the current context.
            AccountEntryUtil.launchEntryAndFinishAll(context, 6, it)
        })

        return viewModel
    }

    private fun showTermsOfService() {
        serviceTv.visibility = View.VISIBLE
        PolicySpanUtil.setPolicySpanText(serviceTv, context)
    }

    private fun hideTermsOfService() {
        serviceTv.visibility = View.GONE
    }

    companion object {
        private const val PHONE = "PhoneNumber"
        private const val VERIFY_CODE = "VerifyCode"

        /**
         * Both values may be null; they are stored as given, and onCreate turns null into an empty
         * string.
         */
        fun newInstance(phoneNumber: String?, verifyCode: String?): SupplementaryInfoFragment {
            val fragment = SupplementaryInfoFragment()

            val bundle = Bundle()
            bundle.putString(PHONE, phoneNumber)
            bundle.putString(VERIFY_CODE, verifyCode)
            fragment.arguments = bundle

            return fragment
        }
    }
}
