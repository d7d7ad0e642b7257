/*
 * Request body that pairs a verify value with a user id, passing the app key and secret to
 * BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class ThirdBindReq(
        val appKey: String,
        val appSecret: String,
        @SerializedName("verify")
        private val verify: String,
        @SerializedName("_userId")
        private val _userId: String) : BaseJwtReq(appKey, appSecret)
