package com.lanvaza.account.model

import java.io.Serializable

/**
 * The signed-in user as the account server sends it ("user" of AccountAuthRes, GET/PUT account).
 * phoneForLogin is empty when no phone is bound for login; countryCode is the dialling prefix
 * without "+".
 */
data class AccountInfo(var id: String? = null,
                       var name: String? = null,
                       var avatarUrl: String? = null,
                       var email: String? = null,
                       var phone: String? = null,
                       var phoneForLogin: String? = null,
                       var countryCode: String? = null) : Serializable
