/*
 * Drives an email sign-up form that can also bind an account when a bind code is supplied.
 * onCreateView reads the arguments set by newInstance to choose the toolbar title, onViewCreated
 * looks up the widgets and wires their listeners, and onActivityCreated takes the view model from
 * SignUpActivity and observes its LiveData. Each edit to the name, password or confirmation field
 * sends all three strings to the view model, whose canSignUp value then enables or disables the
 * button. Submitting from the button or the keyboard's Go action passes the account and the
 * password check result to the view model.
 */
package com.lanvaza.account.signup

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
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
import com.lanvaza.utils.dpToPx
import com.lanvaza.utils.ToastUtils

class EmailSignUpFragment : AccountBaseFragment() {

  private lateinit var emailInput: TextView
  private lateinit var nameInput: EditText
  private lateinit var passwordInput: PassWordEditText
  private lateinit var signUpBtn: Button
  private lateinit var termsOfServiceTv: TextView
  private lateinit var errTv: TextView
  private lateinit var verifyPasswordInput: PassWordEditText
  private lateinit var passWordVerifyLayout: PassWordVerifyLayout
  private lateinit var viewModel: SignUpViewModel

  /**
   * Both values come from the arguments bundle; with the no-argument newInstance both stay null,
   * so the email field is empty and the plain register title is shown.
   */
  private var account: String? = null
  private var bindCode: String? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.account_fragment_email_sign_up, container, false)
    account = arguments?.getString(ACCOUNT)
    bindCode = arguments?.getString(BIND_CODE)
    supportActionBar?.apply {
      // Only a non-null bind code switches to the bind-and-register title.
      if (bindCode == null) {
        setTitle(R.string.account_register_title)
      } else {
        setTitle(R.string.account_bind_and_register_title)
      }
    }
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    emailInput = getView()!!.findViewById(R.id.email_input)
    nameInput = getView()!!.findViewById(R.id.name_input)
    passwordInput = getView()!!.findViewById(R.id.password_input)
    signUpBtn = getView()!!.findViewById(R.id.sign_up_btn)
    termsOfServiceTv = getView()!!.findViewById(R.id.terms_of_user_tv)
    errTv = getView()!!.findViewById(R.id.sign_up_error_tv)
    verifyPasswordInput = getView()!!.findViewById(R.id.verify_password_input)
    passWordVerifyLayout = getView()!!.findViewById(R.id.verify_password_rules_layout)
    initViews()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The cast requires the host activity to be SignUpActivity; the view model comes from that
    // activity, not from this fragment.
    val mViewModel = (activity as SignUpActivity).obtainViewModel()
    // 展示隐私政策
    if (mViewModel.isShowPrivacy) {
      showServiceTerm()
    } else {
      hideServiceTerm()
    }
    // Observers follow the fragment's lifecycle; a null message falls back to the generic sign-up
    // failure text.
    mViewModel.throwMessage.observe(this, Observer {
      ToastUtils.showToast(it ?: getString(R.string.account_sign_up_failed))
    })
    mViewModel.canSignUp.observe(this, Observer {
      // Comparing with true makes a null value leave the button disabled.
      signUpBtn.isEnabled = it == true
    })
    mViewModel.invalidFormatMsg.observe(this, Observer {
      errTv.visibility = View.VISIBLE
      errTv.text = it
    })
    // Assigned only after the observers are attached; updateNameAndPw and signUp read this field,
    // so neither may run before onActivityCreated.
    viewModel = mViewModel
  }

  private fun initViews() {
    emailInput.text = this.account
    nameInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateNameAndPw()
      }

    })
    passwordInput.setEnableRightSecondDrawable(true)
    // The 60dp scroll on focus and the -60dp scroll on blur are paired, so the parent's offset
    // returns to where it started once focus leaves.
    passwordInput.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
      if (focus) {
        (passwordInput.parent as View).scrollBy(0, passwordInput.context.dpToPx(60F))
      } else {
        (passwordInput.parent as View).scrollBy(0, passwordInput.context.dpToPx(-60F))
      }
    }
    passwordInput.setAlwaysShowRightFirstDrawable(true)
    passwordInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {

      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The rule display is refreshed from the raw password first, with its return value ignored
        // here, and then the combined form state is sent.
        passWordVerifyLayout.verifyText(s.toString())
        updateNameAndPw()
      }

    })

    verifyPasswordInput.setEnableRightSecondDrawable(true)
    verifyPasswordInput.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
      if (focus) {
        (verifyPasswordInput.parent as View).scrollBy(0, verifyPasswordInput.context.dpToPx(60F))
      } else {
        (verifyPasswordInput.parent as View).scrollBy(0, verifyPasswordInput.context.dpToPx(-60F))
      }
    }
    verifyPasswordInput.setAlwaysShowRightFirstDrawable(true)
    verifyPasswordInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // This watcher reacts in afterTextChanged, unlike the other two, but any edit still
        // triggers the same update.
        updateNameAndPw()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

    })
    verifyPasswordInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Go action submits and consumes the event; any other action returns false so
        // default handling continues.
        if (actionId == EditorInfo.IME_ACTION_GO) {
          signUp()
          return true
        }
        return false
      }
    })
    // The button stays disabled until the canSignUp observer reports true.
    signUpBtn.isEnabled = false
    signUpBtn.setOnClickListener {
      signUp()
    }
  }

  private fun updateNameAndPw() {
    val name = nameInput.text.toString()
    val password = passwordInput.text.toString()
    viewModel.updateNameAndPw(name, password, verifyPasswordInput.text.toString())
  }

  private fun signUp() {
    // Hiding the error before each attempt clears a stale message, and invalidFormatMsg shows it
    // again if the view model posts a new one.
    errTv.visibility = View.GONE
    // The second argument is what verifyText returns for the current password, computed again at
    // submit time rather than reused from the last edit.
    viewModel.signUp(account, passWordVerifyLayout.verifyText(passwordInput.text.toString()))
  }

  private fun showServiceTerm() {
    termsOfServiceTv.visibility = View.VISIBLE
    PolicySpanUtil.setPolicySpanText(termsOfServiceTv, termsOfServiceTv.context)
  }

  private fun hideServiceTerm() {
    termsOfServiceTv.visibility = View.GONE
  }

  companion object {

    const val BIND_CODE = "bindCode"

    const val ACCOUNT = "account"

    const val TAG = "EmailSignUpFragment"

    fun newInstance() = EmailSignUpFragment()

    /**
     * bindCode may be null, in which case the fragment shows the plain register title.
     */
    fun newInstance(account: String, bindCode: String?): EmailSignUpFragment {
      val fragment = EmailSignUpFragment()
      val bundle = Bundle()
      bundle.putString(ACCOUNT, account)
      bundle.putString(BIND_CODE, bindCode)
      fragment.arguments = bundle
      return fragment
    }
  }
}
