/*
 * Gson request body for binding a phone to an account; the caller supplies the token itself, since
 * this type does not extend BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class AccountBindPhoneReq(
    @SerializedName("client_id") var clientId: String?,
    @SerializedName("phone") var phone: String,
    @SerializedName("verify") var verify: String,
    @SerializedName("token") var token: String,
    @SerializedName("response_type") private val response_type: String = "token"
)
