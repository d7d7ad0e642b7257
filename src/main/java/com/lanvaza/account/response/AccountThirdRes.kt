/*
 * Adds a verify string to the auth response; data-class equality compares only verify.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class AccountThirdRes(@SerializedName("verify") var verify: String? = null) : AccountAuthRes()
