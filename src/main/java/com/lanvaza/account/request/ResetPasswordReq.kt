/*
 * Password change body whose Kotlin property names differ from the JSON keys "oldpassword" and
 * "newpassword".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordReq(@SerializedName("oldpassword") private val originPassword: String,
                            @SerializedName("newpassword") private val newPassword: String)
