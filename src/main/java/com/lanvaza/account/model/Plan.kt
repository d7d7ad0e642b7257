/*
 * Holds a plan record deserialized by Gson and derives user and organization flags by comparing
 * objectType and status with the constants below. The time-based flags compare expired with a new
 * Date on every read, so their results can change while no field changes.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class Plan(@SerializedName("status")
                var status: String? = null,
                @SerializedName("expired")
                var expired: Date? = null,
                @SerializedName("membersCount")
                var membersCount: Int = 0,
                @SerializedName("objectType")
                var objectType: String? = null,
                @SerializedName("isExpired")
                var isExpired: Boolean = false,
                @SerializedName("payType")
                var payType: String? = null
) : Serializable {

    /**
     * && binds tighter than ||, so this holds for a trial of any expiry, or for a paid plan whose
     * expiry has already passed.
     */
    val isUserStandard: Boolean
        get() = TYPE_USER == objectType && (STATUS_TRIAL == status || STATUS_PAID == status && Date().after(expired))

    /**
     * Uses a strict comparison, so a paid plan read at its exact expiry millisecond is neither pro
     * nor standard.
     */
    val isUserPro: Boolean
        get() = TYPE_USER == objectType && STATUS_PAID == status && Date().before(expired)

    val isOrg: Boolean
        get() = TYPE_ORG == objectType

    val isUser: Boolean
        get() = TYPE_USER == objectType

    // organization 可用：status 为 free，或过期时间大于当前时间
    val isOrgAvailable: Boolean
        get() = TYPE_ORG == objectType && (STATUS_FREE == status || Date().compareTo(expired) < 0)

    /**
     * Uses a strict comparison: 9999 members passes and 10000 exceeds.
     */
    val isMemberCountExceed: Boolean
        get() = membersCount > MAX_MEMBER_COUNT

    companion object {
        const val MAX_MEMBER_COUNT = 9999

        const val TYPE_USER = "user"
        const val TYPE_ORG = "organization"
        const val STATUS_FREE = "free"
        const val STATUS_PAID = "paid"
        const val STATUS_TRIAL = "trial"
        const val STATUS_4990 = "4990"

        const val PAY_TYPE_NORMAL = ""
        const val PAY_TYPE_FREE = "org:0"
        const val PAY_TYPE_BUY_OUT = "org:1"
        const val PAY_TYPE_PROFESSIONAL = "org:2"
    }
}
