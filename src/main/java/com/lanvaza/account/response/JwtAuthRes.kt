/*
 * Holds only a verify string, with none of AccountAuthRes's auth fields.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class JwtAuthRes(@SerializedName("verify") var verify: String? = null)
