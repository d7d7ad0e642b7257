/*
 * Maps a login or authorization JSON response, which carries tokens, account info and
 * account-state flags. Every field is nullable, so a key missing from the JSON stays null.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import com.lanvaza.account.model.AccountInfo
import java.io.Serializable

/**
 * The class is open so AccountThirdRes can extend it. Three properties are named differently from
 * their JSON keys (accountInfo, isForceResetPwd, abnormalType), so Gson follows SerializedName and
 * not the property name.
 */
open class AccountAuthRes(
        @SerializedName("token") var token: String? = null,
        @SerializedName("access_token") var access_token: String? = null,
        @SerializedName("refresh_token") var refresh_token: String? = null,
        @SerializedName("user") var accountInfo: AccountInfo? = null,
        @SerializedName("isForceResetedPwd") var isForceResetPwd: Boolean? = null,
        @SerializedName("needBindPhone") var needBindPhone: Boolean? = null,
        @SerializedName("hasBindPhone") var hasBindPhone: Boolean? = null,
        @SerializedName("isOrgDefaultPwd") var isOrgDefaultPwd: Boolean? = null,
        @SerializedName("hasGoogleTwoFactor") var hasGoogleTwoFactor: Boolean? = null,
        @SerializedName("abnormalLogin") var abnormalType: String? = null
) : Serializable
