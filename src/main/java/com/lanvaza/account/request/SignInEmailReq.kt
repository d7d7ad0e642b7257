package com.lanvaza.account.request

import com.google.gson.a.c

/**
 * The property is response_type here, not responseType, but it serializes to the same key.
 */
data class SignInEmailReq(
        val appKey: String,
        val appSecret: String,
        @c(a = "email") private val email: String,
        @c(a = "password") private val password: String,
        @c(a = "response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
