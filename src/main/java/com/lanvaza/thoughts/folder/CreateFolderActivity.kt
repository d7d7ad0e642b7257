/*
 * Screen for creating a folder in a workspace under an optional parent. Two start overloads, one
 * for a fragment and one for an activity, put the ids into extras and open it for a result.
 * onCreate builds the view model from those extras through a factory. It then observes three
 * streams: success sets RESULT_OK and closes the screen, errors appear as toasts, and the loading
 * state shows or hides the base activity's loading indicator.
 */
package com.lanvaza.thoughts.folder

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.base2.BaseActivity
import com.lanvaza.thoughts.databinding.CreateFolderBinding
import com.lanvaza.thoughts.folder.viewmodel.CreateFolderViewModel
import com.lanvaza.thoughts.util2.ExceptionMessages
import com.lanvaza.utils.ToastUtils

class CreateFolderActivity : BaseActivity<CreateFolderBinding, CreateFolderViewModel>() {
    companion object {
        @JvmStatic
        fun start(
            fragment: Fragment,
            workspaceId: String,
            parentId: String?,
            requestCode: Int
        ) {
            fragment.startActivityForResult(Intent(fragment.context, CreateFolderActivity::class.java).apply {
                putExtra("workspaceId", workspaceId)
                putExtra("parentId", parentId)
            }, requestCode)
        }

        @JvmStatic
        fun start(
            activity: Activity,
            workspaceId: String,
            parentId: String?,
            requestCode: Int
        ) {
            activity.startActivityForResult(Intent(activity, CreateFolderActivity::class.java).apply {
                putExtra("workspaceId", workspaceId)
                putExtra("parentId", parentId)
            }, requestCode)
        }
    }

    override fun getLayoutId() = R.layout.activity_create_folder
    override fun getViewModelClass() = CreateFolderViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val workspaceId = intent.getStringExtra("workspaceId")
        // Returns null when parentId was stored as null, which the factory accepts.
        val parentId = intent.getStringExtra("parentId")
        // A factory is required because CreateFolderViewModel needs workspaceId and parentId in
        // its constructor. The same instance is returned after a configuration change.
        val viewModel =
            ViewModelProviders.of(this, CreateFolderViewModelFactory(workspaceId, parentId))
                .get(CreateFolderViewModel::class.java)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        viewModel.getSuccess().observe(this, Observer { handleResult(it) })
        viewModel.error.observe(this, CreateFolderErrorObserver)
        viewModel.getLoading().observe(this, Observer { handleLoading(it) })
    }


    private fun handleResult(result: Boolean?) {
        if (result == true) {
            this@CreateFolderActivity.setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A null value hides the indicator, just as false does.
     */
    private fun handleLoading(loading: Boolean?) {
        if (loading == true) this@CreateFolderActivity.showLoading() else this@CreateFolderActivity.hideLoading()
    }

    /**
     * Stateless singleton observer; it turns a non-null Throwable into a message through
     * ExceptionMessages and shows it as a toast.
     */
    object CreateFolderErrorObserver : Observer<Throwable> {
        override fun onChanged(error: Throwable?) {
            showError(error)
        }

        private fun showError(error: Throwable?) {
            error?.let {
                val msg = ExceptionMessages.getMessageFor(it)
                ToastUtils.show(msg)
            }
        }
    }

    private class CreateFolderViewModelFactory(
        private val workspaceId: String,
        private val parentId: String?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Refuses any class not assignable from CreateFolderViewModel by throwing
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(CreateFolderViewModel::class.java)) {
                return CreateFolderViewModel(workspaceId, parentId) as T
            } else {
                throw IllegalArgumentException(" unKnown ViewModel class ")
            }
        }

    }
}
