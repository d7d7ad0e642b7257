/*
 * Holds an email sign-up body with a name and password; Gson writes each annotated field under its
 * quoted name, and response_type falls back to token.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class SignUpWithEmailReq(val appKey: String,
                              val appSecret: String,
                              @SerializedName("email") private val email: String,
                              @SerializedName("name") private val name: String,
                              @SerializedName("password") private val password: String,
                              @SerializedName("response_type") private val response_type: String = "token") : BaseJwtReq(appKey, appSecret)
