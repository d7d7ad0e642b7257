/*
 * Drives the account check screen. It looks up an account's status and decides whether the captcha
 * step continues as a login or as a registration. It also sends verification codes. Each call
 * subscribes once, delivers results on the main thread and reports back only through
 * PhoneCheckView. checkAccount shows a progress dialog while its request runs;
 * sendVerificationCode does not.
 */
package com.lanvaza.account.check

import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBasePresenter
import com.lanvaza.account.exception.APIErrorAction
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountStatusRes
import com.lanvaza.app.AppWrapper
import com.lanvaza.exception.TBApiException
import com.lanvaza.reactivex.LoggingSubscriber
import com.lanvaza.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class PhoneCheckPresenter(val view: PhoneCheckView) : AccountBasePresenter() {
    fun checkAccount(account: String) {
        mAccountLogic.getAccountStatus(account)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(object : APIErrorAction(false) {
                    override fun call(message: String) {
                        view.showErrorMsg(message)
                    }
                })
                .doOnSuccess(Consumer<AccountStatusRes> { t ->
                    when {
                        // Order matters here. An unblocked account that is already registered goes
                        // to login (false) even when registration is switched off. Otherwise
                        // registration must be enabled, and accounts that look like phone numbers
                        // also need registerByPhone. For example, a blocked, registered phone
                        // number with both flags on falls through to else and continues as a
                        // registration.
                        !t.isBlock && (t.isEmailRegistered || t.isPhoneRegistered) ->
                            view.gotoCaptcha(account, false)
                        !AccountFacade.preference.register ->
                            view.showForbidRegisterMsg()
                        !AccountFacade.preference.registerByPhone && StringUtils.isPhoneNumber(account) ->
                            view.showForbidRegisterByPhoneMsg()
                        else -> view.gotoCaptcha(account, true)
                    }
                })
                .doOnSubscribe(Consumer { view.showProgressDialog(R.string.account_wait) })
                .doFinally(Action { view.dismissProgressDialog() })
                .subscribe(LoggingSubscriber.create<Any>())
    }

    fun sendVerificationCode(phone: String, type: AccountLogic.VerificationCodeType) {
        mAccountLogic.sendVerificationCode(phone, type)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action {
                    view.sendVerifySuc()
                })
                .doOnError(Consumer<Throwable> {
                    // Errors that are not TBApiException show no message to the view.
                    if (it is TBApiException) {
                        val msg = it.getErrorMessage(AppWrapper.getInstance().appContext)
                        view.showErrorMsg(msg)
                    }
                })
                .subscribe(LoggingSubscriber.create<Any>())
    }

    fun getLatestAccount(): String? = mAccountLogic.getAccount()
}
