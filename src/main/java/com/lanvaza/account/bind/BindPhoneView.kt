/*
 * Callbacks the bind presenter uses to report sent codes, bind results and errors to the
 * phone-entry screen.
 */
package com.lanvaza.account.bind

import com.lanvaza.account.base.AccountBaseView
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.VerifyVCodeRes

interface BindPhoneView : AccountBaseView {
    fun sendVerifySuc()
    fun bindSuc(accountAuthRes: AccountAuthRes)
    fun showErrorMsg(message: String)
    fun gotoBindRegisteredPhone(token: String, verifyCode: VerifyVCodeRes)
}
