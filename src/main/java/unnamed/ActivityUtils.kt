/*
 * Plain-argument wrappers over ActivityExt.kt for callers that pass the activity explicitly. It
 * also adds setToolBar, which installs a toolbar with the module's back arrow.
 */
package unnamed

import android.arch.lifecycle.ViewModel
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import com.lanvaza.account.R

/*
 * The helpers of ActivityExt.kt in the form that takes the activity as the first argument.
 */

fun <T : ViewModel> obtainViewModel(activity: FragmentActivity, viewModelClass: Class<T>): T =
        activity.obtainViewModel(viewModelClass)

fun replaceFragmentInActivity(activity: AppCompatActivity, fragment: Fragment, @IdRes frameId: Int) {
    activity.replaceFragmentInActivity(fragment, frameId)
}

/**
 * Makes the toolbar the action bar, with a back arrow that acts as the back key.
 */
fun setToolBar(activity: AppCompatActivity, toolbar: Toolbar?) {
    // A null toolbar leaves the activity as it was.
    if (toolbar == null) return
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.apply {
        setHomeButtonEnabled(true)
        setDisplayHomeAsUpEnabled(true)
        // Replaces the default up arrow with the account module's own drawable.
        setHomeAsUpIndicator(R.drawable.account_ic_back)
    }
    // Set last, so it takes the place of any navigation listener put on the toolbar before; a
    // click on the arrow then calls onBackPressed directly.
    toolbar.setNavigationOnClickListener { activity.onBackPressed() }
}
