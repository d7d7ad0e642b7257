/*
 * Third-party sign-in request: appKey is passed to BaseJwtReq as the client id, and appSecret
 * signs the token.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * JvmOverloads lets Java callers leave out response_type, which then defaults to "token".
 */
data class AccountThirdReq @JvmOverloads constructor(
    val appKey: String,
    val appSecret: String,
    @SerializedName("appid") private val appid: String,
    @SerializedName("code") private val code: String,
    @SerializedName("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret)
