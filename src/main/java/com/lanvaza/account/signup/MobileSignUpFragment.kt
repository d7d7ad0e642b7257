/*
 * Collects a display name, a password and its confirmation for a phone sign-up, then asks the
 * shared SignUpViewModel to create the account. Every edit to any of the three fields sends all
 * three current values to the view model. The view model answers through LiveData: canSignUp
 * toggles the button, and throwMessage and invalidFormatMsg fill the error line. The phone number
 * and verify code arrive as fragment arguments from newInstance and are read in onCreate.
 * Listeners are attached in onViewCreated, but the view model is only assigned in
 * onActivityCreated, so the watchers depend on that step having run before they fire.
 */
package com.lanvaza.account.signup

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.widget.PassWordEditText
import com.lanvaza.account.widget.PassWordVerifyLayout
import com.lanvaza.account.widget.PolicySpanUtil
import com.lanvaza.utils.KeyboardUtils

class MobileSignUpFragment : AccountBaseFragment() {

    companion object {
        private const val PHONE = "PhoneNumber"
        private const val VERIFY_CODE = "VerifyCode"
        private const val BIND_CODE = "bindCode"

        /**
         * Stores the three values in the arguments bundle so they survive fragment recreation; any
         * of them may be null and is then read back as null in onCreate.
         */
        fun newInstance(phoneNum: String?, verifyCode: String?, bindCode: String?): MobileSignUpFragment {
            return MobileSignUpFragment().apply {
                arguments = Bundle().also {
                    it.putString(PHONE, phoneNum)
                    it.putString(VERIFY_CODE, verifyCode)
                    it.putString(BIND_CODE, bindCode)
                }
            }
        }
    }

    private lateinit var nameInput: EditText
    private lateinit var passwordInput: PassWordEditText
    private lateinit var verifyPasswordInput: PassWordEditText
    private lateinit var signUpBtn: Button
    private lateinit var termsOfServiceTv: TextView
    private lateinit var errTv: TextView
    private lateinit var passWordVerifyLayout: PassWordVerifyLayout
    /**
     * Shared with the hosting SignUpActivity through obtainViewModel and assigned in
     * onActivityCreated, so nothing may use it before that callback.
     */
    private lateinit var viewModel: SignUpViewModel

    private var phoneNum: String? = null
    /**
     * Required by signUp, which asserts that it is non-null.
     */
    private var verifyCode: String? = null
    private var bindCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            phoneNum = it.getString(PHONE)
            verifyCode = it.getString(VERIFY_CODE)
            bindCode = it.getString(BIND_CODE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_mobile_sign_up, container, false)
        supportActionBar?.setTitle(R.string.account_register_title)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nameInput = view.findViewById(R.id.name_input)
        passwordInput = view.findViewById(R.id.password_input)
        signUpBtn = view.findViewById(R.id.sign_up_btn)
        termsOfServiceTv = view.findViewById(R.id.terms_of_user_tv)
        errTv = view.findViewById(R.id.sign_up_error_tv)
        verifyPasswordInput = view.findViewById(R.id.verify_password_input)
        passWordVerifyLayout = view.findViewById(R.id.verify_password_rules_layout)
        initView()
    }

    private fun initView() {
        nameInput.requestFocus()
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNameAndPw()
            }
        })
        passwordInput.setAlwaysShowRightFirstDrawable(true)
        passwordInput.setEnableRightSecondDrawable(true)
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Updates the password rule indicators on every keystroke, before the button state
                // is recomputed.
                passWordVerifyLayout.verifyText(s.toString())
                updateNameAndPw()
            }
        })

        verifyPasswordInput.setEnableRightSecondDrawable(true)
        verifyPasswordInput.setAlwaysShowRightFirstDrawable(true)
        verifyPasswordInput.addTextChangedListener(object : TextWatcher {
            // The confirmation field reports after the edit has been applied rather than in
            // onTextChanged; either way the view model receives the full current text of all three
            // fields.
            override fun afterTextChanged(editable: Editable?) {
                updateNameAndPw()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Hides the keyboard on any editor action, but only the GO action submits and consumes the
        // event; other actions return false, so their default handling still runs.
        verifyPasswordInput.setOnEditorActionListener { v, actionId, _ ->
            KeyboardUtils.hideKeyboard(v)
            if (actionId == EditorInfo.IME_ACTION_GO) {
                signUp()
                true
            } else false
        }

        // Starts disabled; only the canSignUp observer turns it on.
        signUpBtn.isEnabled = false
        signUpBtn.setOnClickListener {
            signUp()
        }
    }

    /**
     * Reads all three fields each time, so the view model judges the whole form rather than only
     * the field that changed.
     */
    private fun updateNameAndPw() {
        viewModel.updateNameAndPw(
            nameInput.text.toString(),
            passwordInput.text.toString(),
            verifyPasswordInput.text.toString()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val signUpViewModel = (activity as SignUpActivity).obtainViewModel()
        if (signUpViewModel.isShowPrivacy) {
            showTermsOfService()
        } else {
            hideTermsOfService()
        }

        // A null message is ignored, which leaves any earlier error visible.
        signUpViewModel.throwMessage.observe(this, Observer {
            if (it != null) {
                errTv.text = it
                errTv.visibility = VISIBLE
            }
        })

        signUpViewModel.canSignUp.observe(this, Observer {
            // A null value counts as false and keeps the button disabled.
            signUpBtn.isEnabled = it ?: false
        })

        // Unlike throwMessage, a null value here still shows the error line, with empty text.
        signUpViewModel.invalidFormatMsg.observe(this, Observer {
            errTv.visibility = VISIBLE
            errTv.text = it
        })

        viewModel = signUpViewModel
    }

    private fun showTermsOfService() {
        termsOfServiceTv.visibility = VISIBLE
        PolicySpanUtil.setPolicySpanText(termsOfServiceTv, context)
    }

    private fun hideTermsOfService() {
        termsOfServiceTv.visibility = GONE
    }

    private fun signUp() {
        // Clears the previous error first, so only messages from this attempt are shown.
        errTv.visibility = GONE
        // verifyCode must be present or the !! throws; the third argument is what verifyText
        // returns for the current password.
        viewModel.signUp(
            phoneNum,
            verifyCode!!,
            passWordVerifyLayout.verifyText(passwordInput.text.toString())
        )

    }
}
