package com.lanvaza.account.request

import com.google.gson.a.c

data class SignInAliasReq(
        val appKey: String,
        val appSecret: String,
        @c(a = "username") private val username: String,
        @c(a = "password") private val password: String,
        @c(a = "response_type") private val responseType: String = "token") : BaseJwtReq(appKey, appSecret)
