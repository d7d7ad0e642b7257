/*
 * Username-and-password sign-in body in which responseType is sent as JSON "response_type" and
 * defaults to "token".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * App key and secret are passed to BaseJwtReq.
 */
data class SignInAdReq(val appKey: String,
                       val appSecret: String,
                       @SerializedName("username") private val username: String,
                       @SerializedName("password") private val password: String,
                       @SerializedName("response_type") private val responseType: String = "token")
    : BaseJwtReq(appKey, appSecret)
