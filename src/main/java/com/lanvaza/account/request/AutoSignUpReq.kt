/*
 * Sign-up request sending a verify value; the token comes from appKey and appSecret through
 * BaseJwtReq, and response_type is "token".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class AutoSignUpReq @JvmOverloads constructor(
        val appKey: String,
        val appSecret: String,
        @SerializedName("verify") private val verify: String,
        @SerializedName("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret)
