/*
 * Holds a WeChat appid and code under their Gson keys, and passes appKey and appSecret up to
 * BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class BindWechatReq(val appKey: String,
                         val appSecret: String,
                         @SerializedName("appid") private val appid: String,
                         @SerializedName("code") private val code: String)
    : BaseJwtReq(appKey, appSecret)
