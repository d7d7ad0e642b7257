package com.lanvaza.account.request

import com.google.gson.a.c

/**
 * Unlike the others, these fields are mutable, have no defaults and skip BaseJwtReq.
 */
data class ThirdAuthorizeReq(@c(a = "response_type") var responseType: String,
                             @c(a = "scope") var scope: String,
                             @c(a = "audience") var audience: String,
                             @c(a = "client_id") var clientId: String)
