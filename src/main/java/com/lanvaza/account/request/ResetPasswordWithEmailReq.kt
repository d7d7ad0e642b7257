package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * 发送重置密码邮件
 */
data class ResetPasswordWithEmailReq(@SerializedName("email") private val email: String)
