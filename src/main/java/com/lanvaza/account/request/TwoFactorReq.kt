/*
 * Two-factor request body that sends a sign-in token as "verify" and the user's code as
 * "authcode", with a key, secret and expiry for BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TwoFactorReq @JvmOverloads constructor(
        @SerializedName("verify")
        private val signInToken: String,
        @SerializedName("authcode")
        private val twoFactorCode: String,
        val appKey: String,
        val appSecret: String,
        private val expireAt: Date,
        @SerializedName("response_type")
        private val responseType: String = "token"
) : BaseJwtReq(appKey, appSecret, expireAt)
