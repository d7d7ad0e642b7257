/*
 * Callback contract through which the presenter delivers the list or the failure.
 */
package com.lanvaza.account.check

import com.lanvaza.account.model.ThirdAccount

interface ThirdAccountView {
    fun getThirdAccountListError(error: Throwable)

    fun getThirdAccountListSuc(list: List<ThirdAccount>)
}
