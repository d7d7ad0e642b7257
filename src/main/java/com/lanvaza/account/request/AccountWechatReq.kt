/*
 * Holds a WeChat appid and code under their Gson keys, with response_type defaulting to token, and
 * passes appKey and appSecret up to BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class AccountWechatReq(val appKey: String,
                            val appSecret: String,
                            @SerializedName("appid") private val appid: String,
                            @SerializedName("code") private val code: String,
                            @SerializedName("response_type") private val response_type: String = "token")
    : BaseJwtReq(appKey, appSecret)
