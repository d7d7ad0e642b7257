/*
 * Holds a phone-and-password sign-in body, with response_type set to token unless the caller
 * passes another value.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class SignInPhoneReq(
        val appKey: String,
        val appSecret: String,
        @SerializedName("phone") private val phone: String,
        @SerializedName("password") private val password: String,
        @SerializedName("response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
