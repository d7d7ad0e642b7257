/*
 * Holds the sign-up form state and validates it. It then runs email or phone sign-up and the
 * third-party bind through AccountLogic, and publishes the outcomes as LiveData on the main
 * thread. Each request sets signUpOperationStatus to START when subscribed and to TERMINATE when
 * it finishes. Sign-up errors become a message in throwMessage through handleError, while a failed
 * bind is reported only as false.
 */
package com.lanvaza.account.signup

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SingleLiveEvent2
import unnamed.handleError

class SignUpViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {

    val accountAuthResponse: MutableLiveData<AccountAuthRes> = MutableLiveData()
    val bindThirdAccountResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries the validation message for the first rule that failed, as a user-facing string.
     */
    val invalidFormatMsg: MutableLiveData<String> = MutableLiveData()
    val canSignUp: MutableLiveData<Boolean> = MutableLiveData()
    val throwMessage: SingleLiveEvent2<String> = SingleLiveEvent2()

    val signUpOperationStatus: SingleLiveEvent2<SignUpOperationStatus> = SingleLiveEvent2()

    internal var accountLogic: AccountLogic = AccountLogic()

    val isShowPrivacy: Boolean
        get() = AccountFacade.preference.showPrivacy

    var name = ""
    var password = ""
    var verifyPassword = ""

    /**
     * The stored fields are trimmed; canSignUp is true only when all three inputs are non-empty.
     */
    fun updateNameAndPw(name: String, password: String, verifyPassword: String) {
        this.name = name.trim()
        this.password = password.trim()
        this.verifyPassword = verifyPassword.trim()
        canSignUp.setValue(name.isNotEmpty() && password.isNotEmpty() && verifyPassword.isNotEmpty())
    }

    /**
     * Used by the password-less phone sign-up, which checks only the name.
     */
    fun updateNameWithoutPw(name: String) {
        this.name = name.trim()
        canSignUp.setValue(name.isNotEmpty())
    }

    /**
     * Example: a name of "A" has length 1, which is below 2, so only the length message is posted;
     * a name of "Al" sends a phone sign-up with a null password.
     */
    fun signUpWithoutPw(phone: String, verifyCode: String) {
        if (name.length < NAME_MIN_LENGTH) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_name_length)
        } else {
            signUpWithPhone(phone, name, null, verifyCode)
        }
    }

    /**
     * The checks run in a fixed order: password validity from the caller, then name length of at
     * least 2, then password match. The first failure posts its message and returns false.
     */
    private fun verifyNameAndPwdFormat(isPwValid: Boolean): Boolean {
        if (!isPwValid) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_pwd_format_error)
        } else if (name.length < NAME_MIN_LENGTH) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_name_length)
        } else if (password != verifyPassword) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_verify_pwd)
        } else {
            // pass all validation
            return true
        }
        return false
    }

    /**
     * A null account sends no request, but the validation messages are still posted.
     */
    fun signUp(account: String?, isValid: Boolean) {
        if (verifyNameAndPwdFormat(isValid) && account != null) {
            signUpWithEmail(account, name, password)
        }
    }

    fun signUp(account: String?, verifyCode: String, isValid: Boolean) {
        if (verifyNameAndPwdFormat(isValid) && account != null) {
            signUpWithPhone(account, name, password, verifyCode)
        }
    }

    fun signUpWithEmail(email: String, password: String, name: String) {
        // doOnTerminate fires after either success or error, so TERMINATE always follows START and
        // the activity's progress dialog is dismissed in both cases.
        accountLogic.signupWithEmail(email, password, name)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signUpOperationStatus.value = SignUpOperationStatus.START }
                .doOnTerminate { signUpOperationStatus.value = SignUpOperationStatus.TERMINATE }
                .subscribe({ signUpResponse -> accountAuthResponse.value = signUpResponse },
                        { throwable -> throwMessage.value = handleError(throwable, mApplication) })
    }

    fun signUpWithPhone(phone: String, name: String, password: String?, verifyCode: String) {
        // Same status and error handling as the email path; password is null for password-less
        // sign-up.
        accountLogic.signupWithPhone(phone, name, password, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signUpOperationStatus.value = SignUpOperationStatus.START }
                .doOnTerminate { signUpOperationStatus.value = SignUpOperationStatus.TERMINATE }
                .subscribe({ signUpResponse -> accountAuthResponse.value = signUpResponse },
                        { throwable -> throwMessage.value = handleError(throwable, mApplication) })
    }


    fun bindThirdAccount(code: String) {
        // Without a user id no request is made and no bind result is published.
        val userId = accountLogic.getUserId() ?: return
        accountLogic.bindThirdAccount(code, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signUpOperationStatus.value = SignUpOperationStatus.START }
                .doOnTerminate { signUpOperationStatus.value = SignUpOperationStatus.TERMINATE }
                .subscribe({
                    bindThirdAccountResult.value = true
                }) {
                    bindThirdAccountResult.value = false
                }
    }

    enum class SignUpOperationStatus {
        START,
        TERMINATE
    }

    companion object {
        /**
         * The name is compared after trimming, so surrounding spaces do not count toward this
         * length.
         */
        const val NAME_MIN_LENGTH = 2

    }

}
