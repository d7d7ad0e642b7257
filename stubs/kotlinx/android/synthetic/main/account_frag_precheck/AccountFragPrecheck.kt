/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (kotlinx.android.synthetic,
 * not served and unable to run under Maven) generates for layout account_frag_precheck: each one
 * finds the view of the same id in the fragment's view.
 */
package kotlinx.android.synthetic.main.account_frag_precheck

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.lanvaza.account.R

/**
 * Searched anew on each access; the plugin's code caches views.
 */
val Fragment.dingLoginTxt: TextView get() = view!!.findViewById(R.id.dingLoginTxt)
val Fragment.moreAccountLogin: View get() = view!!.findViewById(R.id.moreAccountLogin)
val Fragment.passLogin: View get() = view!!.findViewById(R.id.passLogin)
val Fragment.server: TextView get() = view!!.findViewById(R.id.server)
