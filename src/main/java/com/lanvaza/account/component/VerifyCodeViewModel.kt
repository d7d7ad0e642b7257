/*
 * Holds the state of the verification-code screen: the entered code, a 60-second resend countdown,
 * and the results of sending and checking codes through AccountLogic. Each request is observed on
 * the main thread, so its callbacks can set LiveData values directly. Each request posts START
 * when subscribed and TERMINATE when finished through operationStatus. One-shot events use
 * SingleLiveEvent2, while the code, countdown and results are kept in MutableLiveData.
 */
package com.lanvaza.account.component

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.os.CountDownTimer
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.reactivex.LoggingSubscriber
import com.lanvaza.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SingleLiveEvent2
import unnamed.handleError

class VerifyCodeViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {
    
    private var accountLogic: AccountLogic = AccountLogic()
    
    val operationStatus = SingleLiveEvent2<OperationStatus>()
    
    
    val throwMessage = SingleLiveEvent2<String>()
    
    val clickSendVCode = SingleLiveEvent2<Unit>()
    
    val clickConfirmEvent = SingleLiveEvent2<String>()
    
    val codeInput = MutableLiveData<String>()
    
    //if = -1 ,timer is done
    val secondsLeft = MutableLiveData<Long>()
    
    val verifyCodeResult = MutableLiveData<Boolean>()
    
    //验证验证码结果
    val verifyVCodeRes = MutableLiveData<VerifyVCodeRes>()
    
    /**
     * Ticks once a second for 60000 ms; integer division floors the remaining time, so 59400 ms
     * shows as 59.
     */
    private var countDownTimer: CountDownTimer? = object : CountDownTimer(WAITING_TIME.toLong(), 1000) {
        
        override fun onTick(millisUntilFinished: Long) {
            secondsLeft.value = millisUntilFinished / 1000
        }
        
        override fun onFinish() {
            secondsLeft.value = -1
        }
    }
    
    fun updateCodeInput(codeInput: String) {
        this.codeInput.value = codeInput
    }
    
    fun sendVerifyCode(account: String?, type: AccountLogic.VerificationCodeType, verifyToken: String?) {
        
        // A null or blank account falls back to sending an email with the verify token instead of
        // using the account.
        if (account.isNullOrBlank()) {
            accountLogic.sendVerifyEmailWithToken(verifyToken.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { operationStatus.value = OperationStatus.START }
                .doFinally { operationStatus.value = OperationStatus.TERMINATE }
                .subscribe({
                    verifyCodeResult.value = true
                }
                ) { e ->
                    throwMessage.value = e.handleError(mApplication)
                    verifyCodeResult.value = false
                }
        } else if (StringUtils.isValidAccount(account)) {
            // This call reports through completion and errors, so the result is set in
            // doOnComplete and doOnError, and the subscriber only logs.
            accountLogic.sendVerificationCode(account, type)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    throwMessage.value = e.handleError(mApplication)
                    verifyCodeResult.value = false
                }
                .doOnComplete { verifyCodeResult.value = true }
                .doOnSubscribe { operationStatus.value = OperationStatus.START }
                .doFinally { operationStatus.value = OperationStatus.TERMINATE }
                .subscribe(LoggingSubscriber.create<Any>())
        }
    }
    
    fun checkVerifyCode(account: String?, code: String, type: AccountLogic.VerificationCodeType) {
        // Returns without any status or error when there is no account.
        if (account == null) {
            return
        }
        accountLogic.checkVerificationCode(account, code, type)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { operationStatus.value = OperationStatus.START }
            .doFinally { operationStatus.value = OperationStatus.TERMINATE }
            .subscribe({
                verifyVCodeRes.value = it
            }
            ) { e ->
                throwMessage.value = e.handleError(mApplication)
            }
    }
    
    fun stopCountDown() {
        if (countDownTimer == null) {
            return
        }
        countDownTimer!!.cancel()
    }
    
    fun startCount() {
        if (countDownTimer == null) {
            return
        }
        // CountDownTimer.start restarts from the full waiting time, even if the timer is already
        // running.
        countDownTimer!!.start()
    }
    
    fun confirm() {
        // Publishes whatever was typed last, which is null if nothing has been entered yet.
        clickConfirmEvent.value = codeInput.value
    }
    
    enum class OperationStatus {
        START, TERMINATE
    }
    
    companion object {
        /**
         * Sixty seconds in milliseconds, used as the countdown length.
         */
        private var WAITING_TIME = 1000 * 60
    }
}
