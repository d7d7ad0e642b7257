/*
 * Checks a verification code: vcode holds the code and verify the related value, with a token
 * signed from appKey and appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

class CheckVerifyCodeReq(
        val appKey: String, val appSecret: String,
        @SerializedName("verify") private val verify: String?,
        @SerializedName("vcode") private val verifyCode: String?,
        @SerializedName("response_type") private val responseType: String = "token"
) : BaseJwtReq(appKey, appSecret)
