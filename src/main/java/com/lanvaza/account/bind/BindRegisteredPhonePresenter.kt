/*
 * Submits the bind of an already registered number for BindRegisteredPhoneView and subscribes at
 * once. Success goes to bindSuc; only TBApiException errors are shown as a message, while others
 * are left to the LoggingSubscriber.
 */
package com.lanvaza.account.bind

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.app.AppWrapper
import com.lanvaza.exception.TBApiException
import com.lanvaza.reactivex.LoggingSubscriber

class BindRegisteredPhonePresenter constructor(val view: BindRegisteredPhoneView) {


    val accountLogic = AccountLogic()

    fun bindPhone(phone: String, verificationCode: String, token: String) {
        accountLogic.accountBindRegisteredPhone(phone, verificationCode, token)
                .doOnSuccess { t -> view.bindSuc(t) }
                .doOnError { err ->
                    if (err is TBApiException) {
                        val msg = (err).getErrorMessage(AppWrapper.getInstance().appContext)
                        view.showErrorMsg(msg)
                    }
                }
                .subscribe(LoggingSubscriber.create<Any>())
    }
}
