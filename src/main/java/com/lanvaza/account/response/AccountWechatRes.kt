/*
 * Adds a nullable verify string, null until set, to what AccountAuthRes holds.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class AccountWechatRes(
        @SerializedName("verify")
        var verify: String? = null

) : AccountAuthRes()
