/*
 * Same phone-and-code login body as LoginWithVerificationCodeReq, except that phone and verify are
 * mutable and the app credentials are private.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class LoginWithVerifyReq(
        private val appKey: String,
        private val appSecret: String,
        @SerializedName("phone") var phone: String,
        @SerializedName("verify") var verify: String,
        @SerializedName("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret)
