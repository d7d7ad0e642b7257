/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (kotlinx.android.synthetic,
 * not served and unable to run under Maven) generates for layout account_frag_supplementary_info:
 * each one finds the view of the same id in the fragment's view.
 */
package kotlinx.android.synthetic.main.account_frag_supplementary_info

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanvaza.account.R

/**
 * Found again on every access, where the plugin's code caches views.
 */
val Fragment.confirmBtn: Button get() = view!!.findViewById(R.id.confirmBtn)
val Fragment.nameEt: EditText get() = view!!.findViewById(R.id.nameEt)
val Fragment.serviceTv: TextView get() = view!!.findViewById(R.id.serviceTv)
