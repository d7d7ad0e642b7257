/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (kotlinx.android.synthetic,
 * not served and unable to run under Maven) generates for layout account_activity_sign_in: each one
 * finds the view of the same id in the activity.
 */
package kotlinx.android.synthetic.main.account_activity_sign_in

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.widget.TbAccountLayout

/**
 * Every access runs findViewById again; the plugin's generated code caches found views per
 * activity.
 */
val Activity.account_layout: TbAccountLayout get() = findViewById(R.id.account_layout)
val Activity.password_input: EditText get() = findViewById(R.id.password_input)
val Activity.sign_in_btn: Button get() = findViewById(R.id.sign_in_btn)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.ding_login_txt: TextView get() = findViewById(R.id.ding_login_txt)
val Activity.forgot_pw_tv: TextView get() = findViewById(R.id.forgot_pw_tv)
val Activity.dividerView: View get() = findViewById(R.id.dividerView)
val Activity.moreAccountLogin: View get() = findViewById(R.id.moreAccountLogin)
