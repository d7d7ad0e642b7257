package com.lanvaza.account.request

import com.google.gson.a.c

/**
 * Password is the only nullable field here; verify must always be supplied with phone and name.
 */
data class SignUpWithPhoneReq(
        val appKey: String,
        val appSecret: String,
        @c(a = "phone") private val phone: String,
        @c(a = "name") private val name: String,
        @c(a = "password") private val password: String?,
        @c(a = "verify") private val verify: String,
        @c(a = "response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
