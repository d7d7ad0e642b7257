package com.lanvaza.account.request

import com.google.gson.a.c

/**
 * Phone sign-in; appKey and appSecret pass straight through to BaseJwtReq.
 */
data class SignInPhoneReq(
        val appKey: String,
        val appSecret: String,
        @c(a = "phone") private val phone: String,
        @c(a = "password") private val password: String,
        @c(a = "response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
