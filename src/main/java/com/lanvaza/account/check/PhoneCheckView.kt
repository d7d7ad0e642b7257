/*
 * Screen callbacks through which PhoneCheckPresenter reports account checks and sent codes;
 * gotoCaptcha's flag means registration.
 */
package com.lanvaza.account.check

import com.lanvaza.account.base.AccountBaseView

interface PhoneCheckView : AccountBaseView {
    fun showForbidRegisterMsg()

    fun showForbidRegisterByPhoneMsg()

    fun gotoCaptcha(phone: String, isRegister: Boolean)

    fun showErrorMsg(message: String)

    fun sendVerifySuc()
}
