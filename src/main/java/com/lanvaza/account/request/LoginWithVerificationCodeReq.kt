/*
 * Login request body that pairs a phone number with its verification code, with the app key and
 * secret passed to BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class LoginWithVerificationCodeReq(val appKey: String,
                                        val appSecret: String,
                                        @SerializedName("phone") private val phone: String,
                                        @SerializedName("verify") private val verify: String,
                                        @SerializedName("response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
