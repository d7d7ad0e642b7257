/*
 * Holds a username-and-password sign-in body, whose fields Gson writes under the names given in
 * each @SerializedName.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * responseType is sent as token unless the caller passes another value.
 */
data class SignInAliasReq(
        val appKey: String,
        val appSecret: String,
        @SerializedName("username") private val username: String,
        @SerializedName("password") private val password: String,
        @SerializedName("response_type") private val responseType: String = "token") : BaseJwtReq(appKey, appSecret)
