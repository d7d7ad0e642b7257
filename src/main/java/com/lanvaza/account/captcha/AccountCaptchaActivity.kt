/*
 * Hosts the captcha screen: launch starts this activity for a result from either an activity or a
 * fragment, putting a pop-transition flag in the intent, and onCreate attaches one
 * AccountCaptchaFragment that does the actual work. When the flag is set, launch plays the up
 * animations on the caller, and finish reads the same flag from the intent to play the down
 * animations, so entry and exit match.
 */
package com.lanvaza.account.captcha

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.analytics.EventTracker

class AccountCaptchaActivity : AppCompatActivity() {
    private var accountCaptchaFragment: AccountCaptchaFragment? = null
    private var isUsePopTran: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_activity_captcha)

        // 是否使用弹出动画
        isUsePopTran = intent.getBooleanExtra(USE_POP_TRAN, false)

        // The fragment is looked up by tag first because after recreation the fragment manager
        // restores it itself, and adding it unconditionally would stack a second copy in the
        // container.
        accountCaptchaFragment = supportFragmentManager.findFragmentByTag("CaptchaFragment") as? AccountCaptchaFragment
        if (accountCaptchaFragment == null) {
            accountCaptchaFragment = AccountCaptchaFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, accountCaptchaFragment!!, "CaptchaFragment")
                    .commit()
        }

        // This runs on every onCreate, so a recreated activity records the a_action_send_sms_code
        // event again.
        EventTracker.newBuilder().putPropertyRes(R.string.a_eprop_page, R.string.a_page_phone_login)
                .putProperty(R.string.a_eprop_app, AccountFacade.preference.appName)
                .track(R.string.a_action_send_sms_code)
    }

    override fun finish() {
        super.finish()

        // The override comes after super.finish() so that it replaces the default transition for
        // this finish.
        if (isUsePopTran) {
            overridePendingTransition(R.anim.account_down_in, R.anim.account_down_out)
        }
    }

    companion object {
        private const val USE_POP_TRAN = "USE_POP_TRAN"

        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity, requestCode: Int, usePopTran: Boolean = false) {
            val intent = Intent(activity, AccountCaptchaActivity::class.java)
            intent.putExtra(USE_POP_TRAN, usePopTran)
            activity.startActivityForResult(intent, requestCode)

            // Called right after starting the activity so that the entry animation replaces the
            // default one.
            if (usePopTran) {
                activity.overridePendingTransition(R.anim.account_up_in, R.anim.account_up_out)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun launch(frag: Fragment, requestCode: Int, usePopTran: Boolean = false) {
            val intent = Intent(frag.activity, AccountCaptchaActivity::class.java)
            intent.putExtra(USE_POP_TRAN, usePopTran)
            frag.startActivityForResult(intent, requestCode)

            if (usePopTran) {
                // Same as the Activity overload, but through the host activity, and skipped when
                // the fragment has no activity.
                frag.activity?.overridePendingTransition(R.anim.account_up_in, R.anim.account_up_out)
            }
        }
    }
}
