/*
 * Holds a numeric _id, which is 0 when absent, and a showname string.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class BindThirdRes(@SerializedName("_id") var _id: Int = 0, @SerializedName("showname") var showname: String? = null)
