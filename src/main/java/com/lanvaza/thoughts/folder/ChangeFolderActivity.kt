/*
 * Screen for editing a folder's name and note. start packs the ids, name and note into extras and
 * opens it for a result. onCreate reads them back and builds the view model through a factory. It
 * then observes the view model's success flag, which sets RESULT_OK and closes the screen, and its
 * errors, which appear as toasts.
 */
package com.lanvaza.thoughts.folder

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.base2.BaseActivity
import com.lanvaza.thoughts.databinding.ChangeFolderBinding
import com.lanvaza.thoughts.folder.viewmodel.ChangeFolderViewModel
import com.lanvaza.thoughts.util2.ExceptionMessages
import com.lanvaza.utils.ToastUtils

class ChangeFolderActivity : BaseActivity<ChangeFolderBinding, ChangeFolderViewModel>() {
    companion object {
        /**
         * folderNote may be null. The calling fragment gets the outcome in onActivityResult under
         * requestCode.
         */
        @JvmStatic
        fun start(
            fragment: Fragment, workspaceId: String, nodeId: String, folderName: String,
            folderNote: String?, requestCode: Int
        ) {
            val intent = Intent(fragment.context, ChangeFolderActivity::class.java).apply {
                putExtra("workspaceId", workspaceId)
                putExtra("nodeId", nodeId)
                putExtra("folderName", folderName)
                putExtra("folderNote", folderNote)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId() = R.layout.activity_change_folder
    override fun getViewModelClass() = ChangeFolderViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match the ones written in start, or these reads return null.
        val workspaceId = intent.getStringExtra("workspaceId")
        val nodeId = intent.getStringExtra("nodeId")
        val folderName = intent.getStringExtra("folderName")
        val folderNote = intent.getStringExtra("folderNote")
        // A factory is needed because ChangeFolderViewModel takes constructor arguments.
        // ViewModelProviders returns the same instance after a configuration change, so the
        // factory runs only the first time.
        val viewModel = ViewModelProviders.of(
            this, ChangeFolderViewModelFactory(workspaceId, nodeId, folderName, folderNote)
        ).get(ChangeFolderViewModel::class.java)

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        viewModel.getSuccess().observe(this, Observer { handleResult(it) })
        viewModel.error.observe(this, ChangeFolderErrorObserver)
    }

    /**
     * Only true closes the screen; false or null leaves it open.
     */
    private fun handleResult(result: Boolean?) {
        if (result == true) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A stateless singleton, so one instance can serve every activity that observes with it. A
     * null error shows nothing.
     */
    object ChangeFolderErrorObserver : Observer<Throwable> {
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

    private class ChangeFolderViewModelFactory(
        private val workspaceId: String,
        private val nodeId: String,
        private val folderName: String,
        private val folderNote: String?
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class that is not assignable from ChangeFolderViewModel is rejected with an
            // exception.
            if (modelClass.isAssignableFrom(ChangeFolderViewModel::class.java)) {
                return ChangeFolderViewModel(workspaceId, nodeId, folderName, folderNote) as T
            } else {
                throw IllegalArgumentException("unKnown ViewModel class")
            }
        }
    }
}
