package com.lanvaza.account.request

import com.google.gson.a.c

/**
 * Email sign-up adds name; response_type is sent as "token" unless the caller overrides it.
 */
data class SignUpWithEmailReq(val appKey: String,
                              val appSecret: String,
                              @c(a = "email") private val email: String,
                              @c(a = "name") private val name: String,
                              @c(a = "password") private val password: String,
                              @c(a = "response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
