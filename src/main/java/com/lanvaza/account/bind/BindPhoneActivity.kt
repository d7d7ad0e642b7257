/*
 * Drives the first half of binding a phone number to the account identified by a token. The user
 * picks a calling code and types a number, passes a captcha, then receives and enters a message
 * code, and the presenter submits the bind. Control leaves and returns through
 * startActivityForResult round trips, each matched in onActivityResult by its request code, while
 * the account field carries the checked number across them. The presenter reports back through the
 * BindPhoneView methods, which either enter the app or hand over to BindRegisteredPhoneActivity
 * when the number is already registered.
 */
package com.lanvaza.account.bind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.lanvaza.account.R
import com.lanvaza.account.SelectCountryActivity
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.captcha.MessageCodeVerifyActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.CountryModel
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.tools.TransactionUtil
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils

class BindPhoneActivity : AccountBaseActivity(), BindPhoneView {
    /**
     * Full account string built by checkPhone from the typed number and calling code; it stays
     * empty until a check succeeds and is reused by each later step of the flow.
     */
    private var account: String = ""
    private lateinit var token: String
    /**
     * Parsed back from the country label each time it is read: "+86" drops the plus to "86" and
     * gives 86. This relies on the label keeping the "+digits" form that setCountryCode writes.
     */
    private val countryCode: Int
        get() {
            val tvCountry = findViewById(R.id.tv_country) as TextView?
            return tvCountry!!.text.toString().replace("+", "").toInt()
        }

    private lateinit var presenter: BindPhonePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_bind_phone)

        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.bind_phone)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))

        // Token from the extra set by gotoBindPhone; it is passed on to the bind request and to
        // the registered-phone screen.
        token = intent.getStringExtra(DATA_TOKEN)
        presenter = BindPhonePresenter(this)

        initView()
    }

    fun initView() {
        // Starts with calling code 86 until a choice comes back from SelectCountryActivity.
        setCountryCode(86)
        findViewById<TextView>(R.id.tv_country).setOnClickListener {
            TransactionUtil.goToForResult(this, SelectCountryActivity::class.java,
                    REQUEST_COUNTRY_CODE)
        }

        findViewById<EditText>(R.id.et_account).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                findViewById<Button>(R.id.startBtn).isEnabled = editable != null && editable.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The watcher only fires on later edits, so the button starts disabled to match the empty
        // field.
        findViewById<Button>(R.id.startBtn).isEnabled = false
        findViewById<Button>(R.id.startBtn).setOnClickListener {
            checkPhone()
        }
    }

    private fun checkPhone() {
        KeyboardUtils.hide(findViewById<Button>(R.id.startBtn))
        // getTbAccount combines the trimmed input with the calling code; a null result becomes an
        // empty string, which counts as an invalid number below.
        account = AccountLogic.getTbAccount(findViewById<EditText>(R.id.et_account).text.toString().trim(), countryCode)
                ?: ""
        if (account.isEmpty()) {
            showErrorMsg(getString(R.string.phone_form_error))
        } else {
            // The captcha screen's answer arrives in onActivityResult under
            // ACCOUNT_CHECKOUT_REQUEST_CODE.
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true)
        }
    }

    override fun showErrorMsg(message: String) {
        ToastUtils.show(message)
    }

    override fun sendVerifySuc() {
        // Called by the presenter once the code was sent; the entered code comes back under
        // ACCOUNT_MESSAGE_VERIFY_CODE.
        MessageCodeVerifyActivity.gotoForResultWithBundle(this, account,
                AccountLogic.VerificationCodeType.BIND, ACCOUNT_MESSAGE_VERIFY_CODE)
    }

    override fun bindSuc(accountAuthRes: AccountAuthRes) {
        AccountEntryUtil.launchEntryAndFinishAll(this, 0, accountAuthRes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Country and message-code results are handled only with RESULT_OK; the captcha result is
        // checked in the else branch, so it is seen only when resultCode is not RESULT_OK.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_COUNTRY_CODE -> {
                    // A missing extra or a value that is not a CountryModel leaves the shown code
                    // unchanged.
                    val model = data?.getSerializableExtra(
                            "data_obj") as? CountryModel
                    model?.let {
                        setCountryCode(it.callingCode)
                    }
                }
                ACCOUNT_MESSAGE_VERIFY_CODE -> {
                    val verifyCode = data?.getSerializableExtra(
                            "verifyCode") as? VerifyVCodeRes
                    verifyCode?.run {
                        // Inside run, this is the VerifyVCodeRes; it is submitted together with
                        // the number saved by checkPhone.
                        presenter.bindPhone(account, this, token)
                    }
                }
            }
        } else if (requestCode == ACCOUNT_CHECKOUT_REQUEST_CODE &&
                resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            // captcha passed: request the message verification code
            presenter.sendVerificationCode(account, AccountLogic.VerificationCodeType.BIND)
        }
    }

    fun setCountryCode(countryCode: Int) {
        val tvCountry = findViewById(R.id.tv_country) as TextView?
        tvCountry!!.text = "+$countryCode"
    }

    override fun gotoBindRegisteredPhone(token: String, verifyCode: VerifyVCodeRes) {
        BindRegisteredPhoneActivity.gotoBindRegisteredPhoneActivity(this, account, token, verifyCode)
        // Finished so that only the new screen stays; its change-phone button relaunches this
        // activity with the same token.
        finish()
    }

    companion object {
        /**
         * The three request codes tell the results apart in onActivityResult, so they must differ.
         */
        const val ACCOUNT_CHECKOUT_REQUEST_CODE = 666
        const val ACCOUNT_MESSAGE_VERIFY_CODE = 777
        const val REQUEST_COUNTRY_CODE = 888
        const val DATA_TOKEN = "token"

        @JvmStatic
        fun gotoBindPhone(context: Context, token: String) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra(DATA_TOKEN, token)
            context.startActivity(intent)
        }
    }
}
