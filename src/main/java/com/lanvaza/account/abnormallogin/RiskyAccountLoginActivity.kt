/*
 * Shows the risky-login notice with a back-enabled toolbar and one button. The button opens
 * password reset and closes this screen, so going back from the reset screen does not return here.
 */
package com.lanvaza.account.abnormallogin

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.Button
import com.lanvaza.account.R
import com.lanvaza.account.resetpw.PasswordResetActivity

class RiskyAccountLoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_risky_login)
        setToolbar(findViewById<Toolbar?>(R.id.toolbar))


        findViewById<Button>(R.id.btnResetPassword).setOnClickListener {
            val intent = Intent(this, PasswordResetActivity::class.java);
            startActivity(intent)
            finish()

        }

    }

    private fun setToolbar(toolbar: Toolbar?) {
        toolbar?.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setTitle(getString(R.string.risky_account_handle))
                setHomeAsUpIndicator(R.drawable.account_ic_back)
            }
            // The navigation icon behaves like the system back key.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }
}
