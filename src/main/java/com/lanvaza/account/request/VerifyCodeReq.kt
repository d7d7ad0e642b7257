/*
 * Wraps one private string that Gson serializes under the vcode key.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class VerifyCodeReq(@SerializedName("vcode") private val vcode: String)
