/*
 * Holds a node's editable name and path for a screen and sends one update request for that node.
 * The constructor seeds nameData and pathData once, and the screen reads and writes them through
 * the getters. It then calls moveNode, which passes destinationPath and extra to
 * repository.updateNodeTitleAndSummary. The result arrives on the main thread and sets success,
 * and error is also set on failure.
 */
package com.lanvaza.thoughts.folder.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.lanvaza.thoughts.api.AppService
import com.lanvaza.thoughts.api.AppServiceProvider
import com.lanvaza.thoughts.base2.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangeFolderViewModel(
    private val workspaceId: String,
    private val nodeId: String,
    private val name: String,
    private val folderPath: String?
) : BaseViewModel() {

    private val nameData: MutableLiveData<String> = MutableLiveData()
    private val pathData: MutableLiveData<String?> = MutableLiveData()
    private val success: MutableLiveData<Boolean> = MutableLiveData()

    init {
        nameData.value = name
        pathData.value = folderPath
    }

    private val repository: AppService = AppServiceProvider.getInstance()

    /**
     * Returns the mutable holder, so callers can write edits into it, while getSuccess exposes
     * only read-only LiveData.
     */
    fun getNameData(): MutableLiveData<String> = nameData
    fun getPathData(): MutableLiveData<String?> = pathData
    fun getSuccess(): LiveData<Boolean> = success

    @SuppressLint("CheckResult")
    fun moveNode(destinationPath: String?, extra: String?) {
        // A null or empty destination returns before any request, so neither success nor error
        // changes.
        if (destinationPath.isNullOrEmpty()) return
        // observeOn moves both callbacks to the main thread, where LiveData.value may be set.
        repository.updateNodeTitleAndSummary(workspaceId,nodeId,destinationPath,extra).observeOn(AndroidSchedulers.mainThread()).subscribe({
            success.value = true
        }, {
            error.value = it
            success.value = false
        })
    }

}
