/*
 * Gson-mapped, Serializable result of a verification-code check, carrying a verify string and the
 * user's AccountInfo.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import com.lanvaza.account.model.AccountInfo
import java.io.Serializable

data class VerifyVCodeRes(
    @SerializedName("verify") var verify: String? = null,
    @SerializedName("user") var accountInfo: AccountInfo? = null
) : Serializable
