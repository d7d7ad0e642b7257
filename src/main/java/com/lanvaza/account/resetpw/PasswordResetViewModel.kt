/*
 * Drives a password reset by email or by phone and reports each step to the UI through LiveData
 * events. handleReset sends input that looks like a phone number to sendVerificationCode and
 * anything else to an email reset. On the phone path, a sent code opens the code screen;
 * updateCode verifies once six characters are typed; a verified code emits openSetNewPwEvent; then
 * setNewPwWithPhone checks the new password and submits it. Every request posts START on subscribe
 * and TERMINATE at its end, and handleMsg turns each failure into text.
 */
package com.lanvaza.account.resetpw

import android.app.Application
import android.arch.core.util.Function
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.annotation.MainThread
import com.lanvaza.account.R
import com.lanvaza.account.SingleLiveEvent
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.mapIfChange
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.exception.TBApiException
import com.lanvaza.reactivex.LoggingSubscriber
import com.lanvaza.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PasswordResetViewModel(val mContext: Application) : AndroidViewModel(mContext) {

    internal var disposable: Disposable? = null

    internal var mAccountLogic: AccountLogic = AccountLogic()
    /**
     * Written privately and exposed read-only through showResetEmailFailMsgEvent.
     */
    private val mShowResetEmailFailMsgEvent = SingleLiveEvent<String>()
    @get:MainThread
    val errorMsg = SingleLiveEvent<String>()
    @get:MainThread
    val openResetPwVCodeEvent = SingleLiveEvent<String>()
    @get:MainThread
    val showResetPwWithEmailSucEvent = SingleLiveEvent<Unit>()
    private val mShowResetPwWithPhoneSucEvent = SingleLiveEvent<Unit>()
    @get:MainThread
    val openSetNewPwEvent = SingleLiveEvent<Pair<String, String?>>()
    /**
     * Holds the partly typed code and is reset to "" once a full code is submitted.
     */
    private val mCodeContent = MutableLiveData<String>()
    private val passwordContent = MutableLiveData<String>()
    @get:MainThread
    val networkRequestStatus = SingleLiveEvent<NetworkRequestStatus>()
    private val mVerifyCodeResult = MutableLiveData<Boolean>()
    @get:MainThread
    val showResetEmailFailMsgEvent: LiveData<String>
        get() = mShowResetEmailFailMsgEvent

    @get:MainThread
    val codeContent: LiveData<String>
        get() = mCodeContent

    @get:MainThread
    val showResetPwWithPhoneSucEvent: LiveData<Unit>
        get() = mShowResetPwWithPhoneSucEvent

    @get:MainThread
    val verifyCodeResult: LiveData<Boolean>
        get() = mVerifyCodeResult

    /**
     * True for any non-blank code text, so it drops back to false after updateCode clears a
     * submitted code.
     */
    @MainThread
    fun canUserSendVCode(): LiveData<Boolean> = mCodeContent.mapIfChange(Function { it.isNotBlank() })

    /**
     * Needs non-blank text of at least six characters: "abc12" gives false and "abc123" gives
     * true.
     */
    @MainThread
    fun isPasswordValid(): LiveData<Boolean> = passwordContent.mapIfChange(Function { it.isNotBlank() && it.length >= 6 })

    val invalidFormatMsg = MutableLiveData<String>()

    /**
     * Set only by sendVerificationCode, so updateCode throws UninitializedPropertyAccessException
     * if six characters arrive before a code has been sent.
     */
    internal lateinit var phone: String

    /**
     * On the phone path, a null countryCode throws at the !! and a null from getTbAccount sends
     * nothing and posts no event.
     */
    fun handleReset(account: String, countryCode: Int?) {
        if (StringUtils.isPhoneNumber(account)) {
            val tbAccount = AccountLogic.getTbAccount(account, countryCode!!)
            if (tbAccount != null) {
                sendVerificationCode(tbAccount)
            }
        } else {
            // Success fires showResetPwWithEmailSucEvent, and failure posts its text to the
            // private email-failure event rather than to errorMsg.
            mAccountLogic.resetPasswordWithEmail(account)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { showResetPwWithEmailSucEvent.call() }
                    .doOnError { e: Throwable ->
                        mShowResetEmailFailMsgEvent.setValue(handleMsg(e))
                    }
                    .doOnSubscribe { networkRequestStatus.setValue(NetworkRequestStatus.START) }
                    .doAfterTerminate { networkRequestStatus.setValue(NetworkRequestStatus.TERMINATE) }
                    .subscribe(LoggingSubscriber.create<Any>())
        }
    }


    fun sendVerificationCode(phoneStr: String) {
        // Kept so that a later updateCode can verify the typed code against this number.
        this.phone = phoneStr

        mAccountLogic.sendVerificationCode(phone, AccountLogic.VerificationCodeType.RESET_PASSWORD)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e: Throwable ->
                    errorMsg.setValue(handleMsg(e))
                    // false tells observers that sending the code failed.
                    mVerifyCodeResult.setValue(false)
                }
                .doOnComplete {
                    openResetPwVCodeEvent.setValue(phone)
                    // Set after openResetPwVCodeEvent, so the code screen opens before the result
                    // turns true.
                    mVerifyCodeResult.setValue(true)
                }
                .doOnSubscribe { networkRequestStatus.setValue(NetworkRequestStatus.START) }
                .doAfterTerminate { networkRequestStatus.setValue(NetworkRequestStatus.TERMINATE) }
                .subscribe(LoggingSubscriber.create<Any>())

    }

    /**
     * The format flag is checked before the match, so only the first failure message is posted;
     * trimmed values are compared, so "abc123 " matches "abc123".
     */
    private fun verifyPwdFormat(isPwdFormatValid:Boolean,password: String, verifyPwd: String): Boolean {
        if (!isPwdFormatValid) {
            invalidFormatMsg.setValue(mContext.getString(R.string.account_sign_up_error_pwd_format_error))
            return false
        }
        if (password.trim() != verifyPwd.trim()) {
            invalidFormatMsg.setValue(mContext.getString(R.string.account_sign_up_error_verify_pwd))
            return false
        }
        return true
    }


    fun updateCode(code: String){
        // a complete six-character code is verified right away
        if(code.trim().length == 6) {
            code?.let { verifyCode(phone, it) }
            // Clearing the field makes canUserSendVCode false again; a seven-character entry is
            // stored rather than verified.
            mCodeContent.setValue("")
        } else {
            mCodeContent.setValue(code)
        }
    }

    /**
     * On success, the emitted pair holds the phone and res.verify, which may be null; on error, no
     * navigation event is sent.
     */
    fun verifyCode(phone: String, code: String) {
        mAccountLogic.checkVerificationCode(phone, code, AccountLogic.VerificationCodeType.RESET_PASSWORD)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    errorMsg.setValue(handleMsg(e))
                }
                .doOnSubscribe { networkRequestStatus.setValue(NetworkRequestStatus.START) }
                .doOnTerminate { networkRequestStatus.setValue(NetworkRequestStatus.TERMINATE) }
                .doOnSuccess { res: VerifyVCodeRes ->
                    openSetNewPwEvent.setValue(Pair(phone, res.verify))
                }
                .subscribe(LoggingSubscriber.create<Any>())
    }

    fun setNewPwWithPhone(password: String, verifyPwd: String, code: String, isPwdFormatValid: Boolean) {
        // On a validation failure, no request is made and only invalidFormatMsg explains why.
        if (verifyPwdFormat(isPwdFormatValid,password, verifyPwd)) {
            mAccountLogic.resetPasswordWithVerify(password, code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { e -> errorMsg.setValue(handleMsg(e))
                    }
                    .doOnComplete { mShowResetPwWithPhoneSucEvent.call() }
                    .doOnSubscribe { networkRequestStatus.setValue(NetworkRequestStatus.START) }
                    .doFinally {
                        // doFinally also runs when the subscription is disposed, so TERMINATE is
                        // posted even for a cancelled reset.
                        networkRequestStatus.setValue(NetworkRequestStatus.TERMINATE)
                    }
                    .subscribe(LoggingSubscriber.create<Any>())
        }

    }

    private fun handleMsg(e: Throwable): String {
        // A TBApiException supplies its own message, and any other throwable, such as an I/O
        // failure, gets the generic network-error string.
        return if (e is TBApiException) {
            e.getErrorMessage(mContext)
        } else {
            mContext.getString(R.string.account_msg_network_error)
        }
    }

    /**
     * Posted in pairs around each request, so observers can show progress between START and
     * TERMINATE.
     */
    enum class NetworkRequestStatus {
        START, TERMINATE
    }
}
