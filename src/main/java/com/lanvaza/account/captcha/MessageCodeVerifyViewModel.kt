/*
 * Signs in with a phone number and verification code. It exposes progress, the auth response and
 * any error message as LiveData for the verify activity. START is posted on subscribe, and
 * TERMINATE is posted in doFinally after success or failure.
 */
package com.lanvaza.account.captcha

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.lanvaza.account.SingleLiveEvent
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class MessageCodeVerifyViewModel : ViewModel() {
    val accountLogic = AccountLogic()
    val operationStatus: SingleLiveEvent<OperationStatus> = SingleLiveEvent()
    val accountAuthResponse: MutableLiveData<AccountAuthRes> = MutableLiveData()
    val throwMessage: SingleLiveEvent<String?> = SingleLiveEvent()

    /**
     * The returned Disposable is not kept, which the SuppressLint acknowledges; each call starts a
     * separate request.
     */
    @SuppressLint("CheckResult")
    fun loginWithVerify(phone: String, verify: String) {
        accountLogic.loginWithVerify(phone, verify)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> {
                operationStatus.value = OperationStatus.START
            })
            .doFinally(Action {
                // Runs after either outcome, so a START is always followed by TERMINATE once the
                // request ends.
                operationStatus.value = OperationStatus.TERMINATE
            })
            .subscribe(Consumer<AccountAuthRes> {
                accountAuthResponse.value = it
            }, Consumer<Throwable> {
                // The message can be null, and the activity then shows nothing.
                throwMessage.value = it.message
            })
    }

    enum class OperationStatus {
        START, TERMINATE
    }

}
