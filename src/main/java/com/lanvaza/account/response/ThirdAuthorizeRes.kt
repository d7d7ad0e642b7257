/*
 * Holds a code string, with the JSON key expires_in mapped to expiresIn.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class ThirdAuthorizeRes(@SerializedName("code") var code:String, @SerializedName("expires_in") var expiresIn:Int)
