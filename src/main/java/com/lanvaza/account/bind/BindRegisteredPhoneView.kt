/*
 * Callbacks the registered-phone presenter uses to report a finished bind or an error.
 */
package com.lanvaza.account.bind

import com.lanvaza.account.base.AccountBaseView
import com.lanvaza.account.response.AccountAuthRes

interface BindRegisteredPhoneView : AccountBaseView {

    fun bindSuc(accountAuthRes: AccountAuthRes)

    fun showErrorMsg(message: String)
}
