/*
 * Shows the existing account that a phone number already belongs to and lets the user either bind
 * with it or go back to enter another number. Its launcher packs the number, the token and the
 * verification result into extras, and onCreate reads them back. The presenter then submits the
 * bind using the verify string from that result. A successful bind enters the app through
 * AccountEntryUtil, as in BindPhoneActivity.
 */
package com.lanvaza.account.bind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.tools.ImageLoaderAgent
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.utils.ToastUtils

import java.io.Serializable

class BindRegisteredPhoneActivity : AccountBaseActivity(), BindRegisteredPhoneView {

    private lateinit var presenter: BindRegisteredPhonePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_bind_registered_phone)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.bind_registered_phone)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))

        presenter = BindRegisteredPhonePresenter(this)

        // A missing or mismatched extra gives null, which leaves the profile views unfilled and
        // the bind button inert.
        val verifyCode = intent.getSerializableExtra(DATA_VERIFY_CODE) as? VerifyVCodeRes
        val phone = intent.getStringExtra(DATA_PHONE)
        val token = intent.getStringExtra(DATA_TOKEN)
        verifyCode?.accountInfo?.run {
            ImageLoaderAgent.getImageLoader().displayImage(avatarUrl, findViewById<ImageView>(R.id.avatar), ImageLoaderAgent.AVATAR_OPTIONS)
            findViewById<TextView>(R.id.userName).text = name
            // this.phone is the existing account's phone from accountInfo, not the phone extra
            // read above.
            findViewById<TextView>(R.id.userPhone).text = this.phone
        }

        findViewById<Button>(R.id.loginAndBindBtn).setOnClickListener {
            verifyCode?.let {
                // The inner it is the verify string, which becomes the verification code of the
                // bind request.
                it.verify?.let { it ->
                    presenter.bindPhone(phone, it, token)
                }
            }
        }

        findViewById<Button>(R.id.changePhoneBtn).setOnClickListener {
            // Returns to number entry with the same token; finishing removes this screen from the
            // stack.
            BindPhoneActivity.gotoBindPhone(this, token)
            finish()
        }
    }

    override fun bindSuc(accountAuthRes: AccountAuthRes) {
        AccountEntryUtil.launchEntryAndFinishAll(this, 0, accountAuthRes)
    }

    override fun showErrorMsg(message: String) {
        ToastUtils.show(message)
    }

    companion object {

        const val DATA_VERIFY_CODE = "verifyCode"
        const val DATA_PHONE = "phone"
        const val DATA_TOKEN = "token"

        @JvmStatic
        fun gotoBindRegisteredPhoneActivity(context: Context, phone: String, token: String,
                                            verifyCode: VerifyVCodeRes) {
            val intent = Intent(context, BindRegisteredPhoneActivity::class.java)
            intent.putExtra(DATA_PHONE, phone)
            intent.putExtra(DATA_TOKEN, token)
            // The cast picks the Serializable overload of putExtra, matching getSerializableExtra
            // in onCreate.
            intent.putExtra(DATA_VERIFY_CODE, verifyCode as Serializable)
            context.startActivity(intent)
        }
    }
}
