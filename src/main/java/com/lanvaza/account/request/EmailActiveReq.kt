/*
 * Gson body naming the email to activate; the email may be null.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class EmailActiveReq(
    @SerializedName("email") var email: String?
)
