/*
 * Kotlin extensions that activities use to get an activity-scoped view model, to swap the fragment
 * in a container, and to set up a toolbar as the action bar.
 */
package unnamed

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

/**
 * The view model of this activity's scope, so that its fragments get the same instance.
 */
fun <T : ViewModel> FragmentActivity.obtainViewModel(viewModelClass: Class<T>): T =
        ViewModelProviders.of(this).get(viewModelClass)

/**
 * Puts the fragment in the container frameId, in place of the one there.
 */
fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, @IdRes frameId: Int) {
    // commit() applies the change on a later main-thread pass, not at once, and it throws if the
    // activity has already saved its state.
    supportFragmentManager.beginTransaction().replace(frameId, fragment).commit()
}

/**
 * Makes the toolbar toolbarId the action bar and runs action on it.
 */
fun AppCompatActivity.setupActionBar(@IdRes toolbarId: Int, action: ActionBar.() -> Unit) {
    setSupportActionBar(findViewById<Toolbar>(toolbarId))
    // If the activity has no action bar, the action is skipped rather than run.
    supportActionBar?.run(action)
}
