/*
 * Binds a third-party account by appid and code; the token is signed from appKey and appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class BindThirdReq(
    val appKey: String,
    val appSecret: String,
    @SerializedName("appid") private val appid: String,
    @SerializedName("code") private val code: String
) : BaseJwtReq(appKey, appSecret)
