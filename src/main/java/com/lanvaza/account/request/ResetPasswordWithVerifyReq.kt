/*
 * Password reset body pairing the new password with a verification code.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordWithVerifyReq(@SerializedName("password") private val password: String,
                                      @SerializedName("verify") private val verify: String)
