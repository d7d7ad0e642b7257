package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * 确认验证码
 */
data class SendVCodeTokenReq(val appKey: String,
                             val appSecret: String,
                             @SerializedName("verify") private val verify: String?) : BaseJwtReq(appKey, appSecret)
