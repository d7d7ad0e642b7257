/*
 * Carries a password and a verification string, each tagged with a key name.
 */
package com.lanvaza.account.request

import e.c.a.y.c

data class ResetPasswordWithPhoneReq constructor(
    @c("password")
    private val password: String,
    @c("verify")
    private val verify: String
)
