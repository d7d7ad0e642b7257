/*
 * Maps JSON flags saying whether an account is registered, activated, invited or blocked.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and keys missing from the
 * JSON read as false, never null.
 */
data class AccountStatusRes(
        @SerializedName("emailRegistered") var isEmailRegistered: Boolean = false,
        @SerializedName("phoneRegistered") var isPhoneRegistered: Boolean = false,
        @SerializedName("emailActivated") var isEmailActivated: Boolean = false,
        @SerializedName("activated") var isActivated: Boolean = false,
        @SerializedName("isInvited") var isInvited: Boolean = false,
        @SerializedName("isBlock") var isBlock: Boolean = false
)
