/*
 * Hosts abnormal-account verification. It reads the mode, account string and token from its launch
 * intent and places the email or phone fragment in the container. It then reacts to the view
 * model: a sign-in response opens the entry flow and finishes this screen, and a two-factor token
 * hands off to the web authenticator. Both observers are registered in onCreate before
 * handleIntent adds the fragment.
 */
package com.lanvaza.account.abnormallogin

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import com.lanvaza.account.R
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.signin.WebAuthenticatorActivity
import com.lanvaza.account.tools.AccountEntryUtil
import unnamed.obtainViewModel
import unnamed.replaceFragmentInActivity

class AbnormalAccountVerifyActivity : AppCompatActivity() {
    /**
     * Stays -1 until handleIntent reads the intent; signInSuc treats every value other than
     * EMAIL_VERIFY_MODE, including -1, as phone.
     */
    private var verifyMode = -1

    private lateinit var viewModel: AbnormalAccountVerifyViewModel

    companion object {
        const val EMAIL_VERIFY_MODE = 0

        const val PHONE_VERIFY_MODE = 1

        const val VERIFY_MODE = "verifyMode"

        const val ACCOUNT_STRING = "accountString"

        const val VERIFY_TOKEN = "verifyToken"

        @JvmStatic
        fun launchActivity(context: Context, verifyMode: Int, accountString: String, verifyToken: String) =
                with(context) {
                    val intent = Intent(context, AbnormalAccountVerifyActivity::class.java)
                    intent.putExtra(VERIFY_MODE, verifyMode)
                    intent.putExtra(ACCOUNT_STRING, accountString)
                    intent.putExtra(VERIFY_TOKEN, verifyToken)
                    startActivity(intent)
                }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_abnormal_verify)

        viewModel = obtainViewModel()

        viewModel.accountAuthResponse.observe(this, Observer {
            signInSuc(it)

        })


        viewModel.openTwoFactorForResult.observe(this, Observer {
            WebAuthenticatorActivity.startTwoFactorAndLogIn(this@AbnormalAccountVerifyActivity, it)

        })

        setToolbar(findViewById<Toolbar?>(R.id.toolbar))
        handleIntent()

    }

    protected fun setToolbar(toolbar: Toolbar?) {
        toolbar?.apply {

            setSupportActionBar(this)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.account_ic_back)
            }
            // The toolbar navigation icon and the system back key both end up in onBackPressed.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * The phone fragment casts its host to this class and calls this method to reach the view
     * model whose results are observed in onCreate.
     */
    fun obtainViewModel(): AbnormalAccountVerifyViewModel =
            obtainViewModel(AbnormalAccountVerifyViewModel::class.java)

    private fun handleIntent() {
        verifyMode = intent.getIntExtra(VERIFY_MODE, -1)
        val accountSting = intent.getStringExtra(ACCOUNT_STRING)
        val verifyToken = intent.getStringExtra(VERIFY_TOKEN)


        when (verifyMode) {
            EMAIL_VERIFY_MODE -> {
                replaceFragmentInActivity(this, AbnormalAccountEmailVerifyFragment.newInstance(accountSting, verifyToken), R.id.container)
            }

            PHONE_VERIFY_MODE -> {
                replaceFragmentInActivity(this, AbnormalAccountPhonelVerifyFragment.newInstance(accountSting, verifyToken), R.id.container)
            }
        }
    }


    private fun signInSuc(accountAuthRes: AccountAuthRes?) {
        // entry type follows the verify mode: 0 for email, 1 otherwise
        if (verifyMode == EMAIL_VERIFY_MODE) {
            AccountEntryUtil.launchEntryAndFinishAll(this@AbnormalAccountVerifyActivity, 0, accountAuthRes)
        } else {
            AccountEntryUtil.launchEntryAndFinishAll(this@AbnormalAccountVerifyActivity, 1, accountAuthRes)
        }
        // finish runs after the entry launch, so this screen is closed whichever entry type was
        // used.
        finish()
    }

}
