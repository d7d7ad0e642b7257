/*
 * Lets a user whose login was flagged choose to verify by email or by phone, then passes a captcha
 * before the verification screen opens. Launch extras go into AbnormalAccountLoginViewModel, whose
 * LiveData decides which options appear: each present value shows and selects its radio button
 * with a masked label. Pressing the send button starts the captcha for a result. On captcha
 * success, the checked option decides the type and account handed to AbnormalAccountVerifyActivity
 * along with the verify token. A link in the notice text opens password reset and closes this
 * screen.
 */
package com.lanvaza.account.abnormallogin

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.resetpw.PasswordResetActivity
import com.lanvaza.utils.SpannableBuilder

class AbnormalAccountLoginActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val EMAIL: String = "email"
        const val PHONE: String = "phone"
        const val COUNTRY_CODE: String = "countryCode"
        const val VERIFY_TOKEN: String = "verifyToken"
        @JvmStatic
        fun launchActivity(activity: AppCompatActivity, email: String?, phone: String?, countryCode: String?, verifyToken: String?) {
            val intent = Intent(activity, AbnormalAccountLoginActivity::class.java)
            intent.putExtra(EMAIL, email)
            intent.putExtra(PHONE, phone)
            intent.putExtra(COUNTRY_CODE, countryCode)
            intent.putExtra(VERIFY_TOKEN, verifyToken)
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    /**
     * Tags the captcha request launched from onClick so onActivityResult can recognise its answer.
     */
    private val ACCOUNT_CHECKOUT_REQUEST_CODE = 1001
    private lateinit var viewModel: AbnormalAccountLoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_abnormal_login)
        val email = intent.getStringExtra(EMAIL)
        val phone = intent.getStringExtra(PHONE)
        val countryCode = intent.getStringExtra(COUNTRY_CODE)
        val verifyToken = intent.getStringExtra(VERIFY_TOKEN)
        initViewModel()
        // Values are set before the observers are attached; LiveData still delivers the current
        // value to each observer once the activity is started.
        viewModel.setInfo(phone, email, countryCode, verifyToken)
        // Runs only when setInfo accepted an email, so otherwise the email option stays hidden;
        // the label keeps the first character and the domain.
        viewModel.email.observe(this, Observer { email ->
            findViewById<RadioButton>(R.id.radioBtn_email_verification).text =
                String.format(
                    getString(R.string.abnormal_send_email_to_mailbox),
                    email?.get(0).toString() + "****" + email?.substring(email.indexOf("@"))
                )
                findViewById<RadioButton>(R.id.radioBtn_email_verification).visibility = View.VISIBLE
                findViewById<RadioGroup>(R.id.radioGroup_verification).check(findViewById<RadioButton>(R.id.radioBtn_email_verification).id)
        })
        // For example, "13812345678" with country code "86" is shown as "+86 138******78": the
        // range from 3 to length-2 is replaced by length-5 stars.
        viewModel.phoneNumber.observe(this, Observer { phone ->
            // keep the first three and last two digits, mask the rest
            findViewById<RadioButton>(R.id.radioBtn_phone_verification).text =
                String.format(
                    getString(R.string.abnormal_send_message_to_phone),
                    "${if (viewModel.countryCode.value.isNullOrEmpty()) "" else "+${viewModel.countryCode.value} "}${
                        phone?.replaceRange(
                            startIndex = 3,
                            endIndex = phone.length - 2,
                            replacement = "*".repeat(phone.length - 5)
                        )
                    }"
                )
            findViewById<RadioButton>(R.id.radioBtn_phone_verification).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.radioGroup_verification).check(
                findViewById<RadioButton>(
                    R.id.radioBtn_phone_verification
                ).id
            )
        })
        initSpannableTextView()
        setToolbar(findViewById(R.id.toolbar))
        findViewById<Button>(R.id.btnSendVerification).setOnClickListener(this)
    }

    /**
     * Scoped to this activity, so the same view model instance is returned for as long as the
     * activity lives, across configuration changes.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AbnormalAccountLoginViewModel::class.java)
    }

    private fun initSpannableTextView() {
        val spanResetPw = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Replaces this screen with password reset, so back does not return here.
                startActivity(Intent(this@AbnormalAccountLoginActivity, PasswordResetActivity::class.java))
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_abnormal).text = SpannableBuilder()
            .append(getString(R.string.abnormal_need_reset_pw1))
            .append(getString(R.string.account_sign_reset_password), spanResetPw)
            .append(getString(R.string.abnormal_need_reset_pw2))
            .build()
        // Without LinkMovementMethod the clickable span would not receive taps.
        findViewById<TextView>(R.id.tv_abnormal).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setToolbar(toolbar: Toolbar?) {
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar?.let {
                it.setHomeButtonEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)
                it.title = getString(R.string.abnormal_account_handle)
                it.setHomeAsUpIndicator(R.drawable.account_ic_back)
            }
            // The toolbar's up arrow behaves like the back key.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * Only the send button is registered, so other ids fall through with no action.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSendVerification -> {
                AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ACCOUNT_CHECKOUT_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            // Stays -1 with an empty account when neither option is checked, for example when no
            // email or phone was supplied.
            var type = -1
            var account = ""
            when (findViewById<RadioGroup>(R.id.radioGroup_verification).checkedRadioButtonId) {
                R.id.radioBtn_email_verification -> {
                    type = 0
                    account = viewModel.email.value ?: ""
                }

                R.id.radioBtn_phone_verification -> {
                    type = 1
                    viewModel.phoneNumber.value?.let {
                        // Phone accounts carry the country code in the form "+86-13812345678";
                        // without a code the bare number is used.
                        account = if (viewModel.countryCode.value.isNullOrEmpty()) it else "+${viewModel.countryCode.value}-$it"
                    }
                }
            }
            // Launched on every captcha success, whatever type was chosen.
            AbnormalAccountVerifyActivity.launchActivity(this, type, account, viewModel.verifyToken)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
