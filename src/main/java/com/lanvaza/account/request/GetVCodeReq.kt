/*
 * Requests a verification code for a phone or uid, with type; the token comes from BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class GetVCodeReq(
        val appKey: String, val appSecret: String,
        @SerializedName("phone") private val phone: String?,
        @SerializedName("uid") private val uid: String?,
        @SerializedName("type") private val type: String?) : BaseJwtReq(appKey, appSecret)
