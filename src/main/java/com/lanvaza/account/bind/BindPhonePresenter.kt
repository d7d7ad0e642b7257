/*
 * Runs the two network steps of the phone bind for BindPhoneView: sending a message code, then
 * submitting the bind with the entered code. Each call subscribes at once with a LoggingSubscriber
 * and reports through the view. Only TBApiException errors reach the user as a message; other
 * errors are left to the subscriber.
 */
package com.lanvaza.account.bind

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.app.AppWrapper
import com.lanvaza.exception.TBApiException
import com.lanvaza.reactivex.LoggingSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers

class BindPhonePresenter(val view: BindPhoneView) {
    private val mAccountLogic = AccountLogic()

    // 向后台请求验证码
    fun sendVerificationCode(phone: String, type: AccountLogic.VerificationCodeType) {
        // Results move to the main thread before sendVerifySuc or showErrorMsg touch the view.
        mAccountLogic.sendVerificationCode(phone, type)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete({ view.sendVerifySuc() })
                .doOnError({ err ->
                    if (err is TBApiException) {
                        val msg = (err).getErrorMessage(AppWrapper.getInstance().appContext)
                        view.showErrorMsg(msg)
                    }
                })
                .subscribe(LoggingSubscriber.create<Any>())
    }

    fun bindPhone(phone: String, verifyCode: VerifyVCodeRes, token: String) {
        // Without a verify string there is nothing to submit, so the call does nothing.
        if (verifyCode.verify == null) {
            return
        }
        // No observeOn is applied here, so view callbacks run on whatever thread the request emits
        // on; a hasBindPhone of null or false counts as a new bind and goes to bindSuc.
        mAccountLogic.accountBindPhone(phone, verifyCode.verify!!, token)
                .doOnSuccess { t ->
                    if (t.hasBindPhone == true) {
                        // 该手机号已注册账号
                        view.gotoBindRegisteredPhone(token, verifyCode)
                    } else {
                        view.bindSuc(t)
                    }
                }
                .doOnError { err ->
                    if (err is TBApiException) {
                        val msg = (err).getErrorMessage(AppWrapper.getInstance().appContext)
                        view.showErrorMsg(msg)
                    }
                }
                .subscribe(LoggingSubscriber.create<Any>())
    }
}
