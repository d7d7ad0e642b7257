/*
 * Gson body naming a new organization and its desired member count.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class NewOrgReq(@SerializedName("name") private val name: String, @SerializedName("desiredMemberCount") private val desiredMemberCount: Int)
