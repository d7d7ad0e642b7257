/*
 * Creates a folder in a workspace, optionally under parentId, and reports progress through
 * LiveData. createFolder sends a CreateFolderBody to the repository. loading stays true from
 * subscription until completion or error, and success is then set true or false, with error also
 * set on failure. nameData and pathData are holders that the screen reads and writes, but
 * createFolder takes its name and path as arguments rather than reading them.
 */
package com.lanvaza.thoughts.folder.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.lanvaza.thoughts.api.AppService
import com.lanvaza.thoughts.api.AppServiceProvider
import com.lanvaza.thoughts.base2.BaseViewModel
import com.lanvaza.thoughts.model.request.CreateFolderBody
import io.reactivex.android.schedulers.AndroidSchedulers

class CreateFolderViewModel(private val workspaceId: String, private val parentId: String?) : BaseViewModel() {

    private val nameData: MutableLiveData<String> = MutableLiveData()
    private val pathData: MutableLiveData<String> = MutableLiveData()
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val success: MutableLiveData<Boolean> = MutableLiveData()

    fun getNameData(): MutableLiveData<String> = nameData
    fun getPathData(): MutableLiveData<String> = pathData
    fun getLoading(): MutableLiveData<Boolean> = loading
    fun getSuccess(): LiveData<Boolean> = success

    private val repository: AppService = AppServiceProvider.getInstance()

    @SuppressLint("CheckResult")
    fun createFolder(name: String?, path: String?) {
        // A null or empty name returns before any request, leaving loading, success and error
        // unchanged.
        if (name.isNullOrEmpty()) return
        // The last CreateFolderBody argument is fixed to true for every folder created here.
        repository.createFolder(workspaceId, CreateFolderBody(name, path, parentId, true))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { getLoading().value = true }
                .doOnComplete { getLoading().value = false }
                .subscribe({
                    success.value = true
                }, {
                    // An error ends the stream without completing, so doOnComplete does not run
                    // here and loading is cleared alongside error and success.
                    getLoading().value = false
                    error.value = it
                    success.value = false
                })
    }
}
