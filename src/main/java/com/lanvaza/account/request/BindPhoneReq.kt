/*
 * Plain Gson body pairing a phone number with its verify value.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class BindPhoneReq(
    @SerializedName("phone") var phone: String,
    @SerializedName("verify") var verify: String
)
