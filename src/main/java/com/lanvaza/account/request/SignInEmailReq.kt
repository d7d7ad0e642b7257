/*
 * Holds an email-and-password sign-in body, whose annotated fields Gson writes under their quoted
 * JSON names.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * appKey and appSecret are also passed on to the BaseJwtReq constructor.
 */
data class SignInEmailReq(
        val appKey: String,
        val appSecret: String,
        @SerializedName("email") private val email: String,
        @SerializedName("password") private val password: String,
        @SerializedName("response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
