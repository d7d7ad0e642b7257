/*
 * Gson target for _id and showname; if either is missing it stays at 0 or null.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class BindWeChatRes(
        @SerializedName("_id")
        var _id: Int = 0,
        @SerializedName("showname")
        var showname: String? = null
)
