/*
 * Gson request body that carries a client_id and a code, both kept private.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class TransferTokenReq(
        @SerializedName("client_id")
        private val client_id: String,
        @SerializedName("code")
        private val code: String
)
