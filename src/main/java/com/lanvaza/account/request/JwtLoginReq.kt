/*
 * Request body that sends a token under the JSON key "jwtoken", with the app key and secret passed
 * to BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class JwtLoginReq(val appKey: String,
                       val appSecret: String,
                       @SerializedName("jwtoken") private val jwtoken: String) : BaseJwtReq(appKey, appSecret)
