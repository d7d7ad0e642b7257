/*
 * Drives the sign-in screen. Text-field callbacks keep a pair of flags that enable the sign-in
 * button. Each sign-in method sends credentials through AccountLogic, observes the result on the
 * main thread and publishes a success through accountAuthResponse. Login failures go to
 * handleError, which maps each known exception type to its own one-shot event carrying a token or
 * response, so the screen can open the matching follow-up flow, or else posts an error message.
 * Every sign-in and third-account bind posts START when subscribed and TERMINATE when it ends,
 * whatever the outcome.
 */
package com.lanvaza.account.signin

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.lanvaza.account.AbnormalAccountLoginException
import com.lanvaza.account.ForceResetPasswordException
import com.lanvaza.account.NeedBindPhoneException
import com.lanvaza.account.OriginDefaultPasswordException
import com.lanvaza.account.R
import com.lanvaza.account.RiskyAccountLoginException
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.ThirdBindRes
import com.lanvaza.exception.NeedTwoFactorException
import com.lanvaza.exception.TBApiException
import com.lanvaza.utils.StringUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.Pair

import unnamed.SingleLiveEvent2

class SignInViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {
    internal val accountAuthResponse = MutableLiveData<AccountAuthRes>()
    internal val thirdBindResponse = MutableLiveData<ThirdBindRes>()
    internal val bindThirdAccountResult = MutableLiveData<Boolean>()
    /**
     * Nullable because signIn posts null before each attempt, so observers can clear an earlier
     * error.
     */
    internal val throwMessage = SingleLiveEvent2<String?>()
    internal val openTwoFactorForResult = SingleLiveEvent2<String>()
    internal val openForceResetPasswordForResult = SingleLiveEvent2<String>()
    internal val openOriginDefaultPasswordForResult = SingleLiveEvent2<String>()
    internal val openNeedBindPhoneForResult = SingleLiveEvent2<String>()
    internal val openRiskyAccountLoginForResult = SingleLiveEvent2<String>()
    internal val openAbnormalAccountLoginForResult = SingleLiveEvent2<AccountAuthRes>()

    /**
     * Posted START on subscription and TERMINATE from doFinally, which runs after success, error
     * or disposal.
     */
    internal var signInOperationStatus = SingleLiveEvent2<SignInOperationStatus>()
    /**
     * First is whether the account field has text and second is whether the password field has
     * text; the value stays null until either edit callback runs.
     */
    internal val signInBtnActiveStatus = MutableLiveData<Pair<Boolean, Boolean>>()

    internal var accountLogic = AccountLogic()

    /**
     * Read from accountLogic on every access rather than stored here.
     */
    internal val account: String?
        get() = accountLogic.getAccount()

    /**
     * Keeps the account flag already stored and treats a missing pair as false, so
     * pwEditChange(true) on an empty status yields (false, true).
     */
    fun pwEditChange(hasPw: Boolean) {
        val v = signInBtnActiveStatus.value
        signInBtnActiveStatus.value = Pair(v?.first ?: false, hasPw)
    }

    fun accountEditTextChange(hasAccount: Boolean) {
        val v = signInBtnActiveStatus.value
        signInBtnActiveStatus.value = Pair(hasAccount, v?.second ?: false)
    }

    fun signInWithEmail(email: String?, pw: String) {
        // A null email returns at once, with no status events and no request.
        if (email == null) return
        accountLogic.loginWithEmail(email, pw)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signInOperationStatus.value = SignInOperationStatus.START }
                .doFinally { signInOperationStatus.value = SignInOperationStatus.TERMINATE }
                .subscribe({ accountAuthResponse.value = it }, { handleError(it) })
    }

    fun signInWithPhone(phone: String?, pw: String) {
        if (phone == null) return
        accountLogic.loginWithPhone(phone, pw)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signInOperationStatus.value = SignInOperationStatus.START }
                .doFinally { signInOperationStatus.value = SignInOperationStatus.TERMINATE }
                .subscribe({ accountAuthResponse.value = it }, { handleError(it) })
    }

    fun signInWithAd(username: String, pw: String) {
        accountLogic.loginWithAd(username, pw)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signInOperationStatus.value = SignInOperationStatus.START }
                .doFinally { signInOperationStatus.value = SignInOperationStatus.TERMINATE }
                .subscribe({ accountAuthResponse.value = it }, { handleError(it) })
    }

    fun signInWithAlias(username: String, pw: String) {
        accountLogic.loginWithAlias(username, pw)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signInOperationStatus.value = SignInOperationStatus.START }
                .doFinally { signInOperationStatus.value = SignInOperationStatus.TERMINATE }
                .subscribe({ accountAuthResponse.value = it }, { handleError(it) })
    }

    /**
     * Binds the code to the user id held by AccountLogic; when that id is null nothing runs and no
     * status is posted. On success bindThirdAccountResult is set to true before thirdBindResponse.
     * Errors skip handleError and only set false.
     */
    fun signInWithThirdAccount(code: String) {
        val userId = accountLogic.getUserId()
        if (userId != null) {
            accountLogic.bindThirdAccount(code, userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { signInOperationStatus.value = SignInOperationStatus.START }
                    .doFinally { signInOperationStatus.value = SignInOperationStatus.TERMINATE }
                    .subscribe({
                        bindThirdAccountResult.value = true
                        thirdBindResponse.value = it
                    }, {
                        bindThirdAccountResult.value = false
                    })
        }
    }

    /**
     * Branches are tested top to bottom and only the first matching type is handled. A specific
     * type placed below TBApiException that extends it would be shown as a plain message instead
     * of opening its flow.
     */
    private fun handleError(e: Throwable) {
        when (e) {
            is RiskyAccountLoginException -> {
                openRiskyAccountLoginForResult.value = e.token
            }
            is AbnormalAccountLoginException -> {
                openAbnormalAccountLoginForResult.value = e.response
            }
            is NeedTwoFactorException -> {
                openTwoFactorForResult.value = e.token
            }
            is ForceResetPasswordException -> {
                openForceResetPasswordForResult.value = e.token
            }
            is NeedBindPhoneException -> {
                openNeedBindPhoneForResult.value = e.token
            }
            is OriginDefaultPasswordException -> {
                openOriginDefaultPasswordForResult.value = e.token
            }
            is TBApiException -> {
                // The exception builds its own message from the application context.
                throwMessage.value = e.getErrorMessage(mApplication)
            }
            else -> {
                // Any other error, including plain network failures, shows the generic
                // network-error string.
                throwMessage.value = mApplication.resources.getString(R.string.account_msg_network_error)
            }
        }
    }

    /**
     * Lets the screen post a response it got elsewhere; null is accepted and passed on to
     * observers as-is.
     */
    fun updateAccountAuthRes(res: AccountAuthRes?) {
        accountAuthResponse.value = res
    }

    fun signIn(account: String?, password: String) {
        // Clearing the message first means an error from an earlier attempt is not left on screen
        // while this one runs.
        throwMessage.value = null
        // Accounts that look like an e-mail address sign in by e-mail, others by phone
        if (StringUtils.isEmail(account)) signInWithEmail(account, password)
        else signInWithPhone(account, password)
    }

    enum class SignInOperationStatus {
        START, TERMINATE
    }
}
