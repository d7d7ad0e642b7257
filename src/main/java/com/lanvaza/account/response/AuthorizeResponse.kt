/*
 * Holds an error string beside a nested AccountAuthRes result.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class AuthorizeResponse(@SerializedName("error") var error:String? = null, @SerializedName("result") var result:AccountAuthRes? = null)
