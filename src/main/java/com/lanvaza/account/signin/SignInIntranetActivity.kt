/*
 * Runs the intranet sign-in screen. It puts the sign-in fragment in the container and observes the
 * SignInViewModel that the fragment also fetches through obtainViewModel. Operation status shows
 * or hides a progress dialog. An auth response is passed to
 * AccountEntryUtil.launchEntryAndFinishAll, with the entry chosen by the login mode flags in
 * AccountFacade.preference.
 */
package com.lanvaza.account.signin

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.tools.AccountEntryUtil

import unnamed.obtainViewModel
import unnamed.replaceFragmentInActivity

class SignInIntranetActivity : AccountBaseActivity() {
    private var viewmodel: SignInViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_sign_in_intranet)
        // obtainNewFragment returns the fragment the fragment manager already holds in the
        // container, if there is one, so a recreated activity reuses it instead of building a new
        // one.
        replaceFragmentInActivity(this, obtainNewFragment(), R.id.container)
        viewmodel = obtainViewModel().apply {
            accountAuthResponse.observe(this@SignInIntranetActivity, Observer { signInSuc(it) })
            signInOperationStatus.observe(this@SignInIntranetActivity, Observer {
                when (it) {
                    SignInViewModel.SignInOperationStatus.START -> showProgressDialog(R.string.account_wait)
                    // Any other status value leaves the dialog as it is.
                    SignInViewModel.SignInOperationStatus.TERMINATE -> dismissProgressDialog()
                    else -> {}
                }
            })
        }
    }

    private fun obtainNewFragment(): Fragment {
        return supportFragmentManager.findFragmentById(R.id.container)
                ?: SignInIntranetFragment.newInstance()
    }

    /**
     * This is public because SignInIntranetFragment casts its host to this class and calls it to
     * get the view model it signs in with and observes.
     */
    fun obtainViewModel(): SignInViewModel = obtainViewModel(SignInViewModel::class.java)

    // 2 = AD sign-in entry, 3 = alias sign-in entry
    private fun signInSuc(authRes: AccountAuthRes?) {
        // If neither flag is set, the response is ignored and this screen stays open.
        if (AccountFacade.preference.loginByAd) {
            AccountEntryUtil.launchEntryAndFinishAll(this, 2, authRes)
        } else if (AccountFacade.preference.loginByAlias) {
            AccountEntryUtil.launchEntryAndFinishAll(this, 3, authRes)
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, SignInIntranetActivity::class.java))
        }
    }

}
