/*
 * Holds an organization's license state and expiry text; it counts as paid only when the state is
 * "normal" and the parsed expiry lies after now.
 */
package com.lanvaza.thoughts.model

import com.google.gson.annotations.SerializedName
import com.lanvaza.thoughts.util2.DateUtil
import java.util.Date

data class OrganizationLicense (
        @SerializedName("state")
        val state: String,
        @SerializedName("expired")
        val expired: String
)

fun OrganizationLicense.isPaid(): Boolean {
        val expiredDate = DateUtil.parseDate(expired, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true)
        return state == "normal" && expiredDate.after(Date())
}
