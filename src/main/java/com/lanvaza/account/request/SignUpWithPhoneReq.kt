/*
 * Holds a phone sign-up body; unlike the other requests, its password is nullable, and it also
 * carries a required verify value.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class SignUpWithPhoneReq(
        val appKey: String,
        val appSecret: String,
        @SerializedName("phone") private val phone: String,
        @SerializedName("name") private val name: String,
        @SerializedName("password") private val password: String?,
        @SerializedName("verify") private val verify: String,
        @SerializedName("response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
