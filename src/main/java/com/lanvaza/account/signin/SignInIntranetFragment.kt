/*
 * Collects an account and password and starts sign-in on the host activity's SignInViewModel.
 * Views are bound and listeners are set in onViewCreated. The view model is only assigned in
 * onActivityCreated, so signIn relies on that having run before any click or IME action. The Go
 * action and the button both call signIn, which uses the AD or alias sign-in according to the
 * preference flags. Errors from throwMessage are shown in the error text view, and the
 * other-account link opens PreCheckActivity.
 */
package com.lanvaza.account.signin

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.check.PreCheckActivity
import com.lanvaza.account.widget.PassWordEditText
import com.lanvaza.utils.KeyboardUtils

class SignInIntranetFragment : AccountBaseFragment() {
    private lateinit var mAccountEt: EditText
    private lateinit var mPasswordInput: PassWordEditText
    private lateinit var mSignInErrorTv: TextView//显示错误信息
    private lateinit var mSignInBt: Button

    private lateinit var mOtherAccountTv: TextView//跳转到其他账户登陆的按钮
    private lateinit var viewModel: SignInViewModel

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Clearing the menu removes every item that the host activity or other fragments added
        // while this screen is shown.
        menu?.clear()
    }

    companion object {
        fun newInstance(): SignInIntranetFragment {
            return SignInIntranetFragment()
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.account_fragment_sign_in_intranet, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAccountEt = view.findViewById(R.id.et_account)
        mPasswordInput = view.findViewById(R.id.password_input)
        mSignInErrorTv = view.findViewById(R.id.tv_sign_in_error)
        mSignInBt = view.findViewById(R.id.bt_sign_in)
        mOtherAccountTv = view.findViewById(R.id.tv_other_account_sign_in)

        initToolbar()
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This cast ties the fragment to SignInIntranetActivity. Under any other host it throws
        // ClassCastException.
        viewModel = (activity as SignInIntranetActivity).obtainViewModel().apply {
            // The observer is bound to the activity's lifecycle, not the fragment view's, so it
            // lasts as long as the activity.
            throwMessage.observe(activity as SignInIntranetActivity, Observer {
                // Null or blank messages are skipped, so any earlier error text stays visible.
                if (!it.isNullOrBlank()) {
                    mSignInErrorTv.text = it
                    mSignInErrorTv.visibility = View.VISIBLE
                }
            })

        }
    }

    private fun initToolbar() {
        (activity as AppCompatActivity).supportActionBar?.run {
            setDisplayHomeAsUpEnabled(false)
            setTitle("")
            show()
        }
    }

    private fun initViews() {
        mPasswordInput.run {
            setAlwaysShowRightFirstDrawable(true)
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, id: Int, event: KeyEvent?): Boolean {
                    // The keyboard is hidden for every editor action, including the ones this
                    // listener does not consume.
                    KeyboardUtils.hideKeyboard(mSignInBt)
                    // Only Go is consumed. Returning false for other actions, such as
                    // IME_ACTION_DONE, leaves them to the default handling.
                    when (id) {
                        EditorInfo.IME_ACTION_GO -> {
                            signIn()
                            return true
                        }
                        else -> return false
                    }
                }
            })
        }

        mSignInBt.setOnClickListener { signIn() }

        mOtherAccountTv.setOnClickListener {
            PreCheckActivity.launch(activity)
        }
    }

    private fun signIn() {
        KeyboardUtils.hideKeyboard(mSignInBt)
        // Both fields have their outer whitespace removed, so " user01 " is sent as "user01". The
        // account is trimmed as a CharSequence before toString, and the password after it.
        val account = mAccountEt.text.trim().toString()
        val password = mPasswordInput.text.toString().trim()
        // If neither flag is set, nothing is sent. Empty fields are not checked here and still
        // reach the view model.
        if (AccountFacade.preference.loginByAd) {
            viewModel.signInWithAd(account, password)
        } else if (AccountFacade.preference.loginByAlias) {
            viewModel.signInWithAlias(account, password)
        }
    }
}
