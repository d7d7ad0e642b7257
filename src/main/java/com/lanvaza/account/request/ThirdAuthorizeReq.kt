/*
 * Holds an authorization body of response_type, scope, audience and client_id, with no defaults
 * and no base class.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * All four fields are var, so callers may change them after construction.
 */
data class ThirdAuthorizeReq(@SerializedName("response_type") var responseType: String,
                             @SerializedName("scope") var scope: String,
                             @SerializedName("audience") var audience: String,
                             @SerializedName("client_id") var clientId: String)
