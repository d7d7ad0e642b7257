/*
 * Gson-mapped, Serializable organization record, with nested Change and Divider types for its
 * change counters and named positions. Every constructor parameter has a default, so Kotlin
 * generates a no-argument constructor, and keys missing from the JSON keep those defaults.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class Organization(
        @SerializedName(value = "_id") var _id: String? = null,
        @SerializedName(value = "name") var name: String? = null,
        @SerializedName(value = "description") var description: String? = null,
        @SerializedName(value = "created") var created: Date? = null,
        @SerializedName(value = "updated") var updated: Date? = null,
        @SerializedName(value = "logo") var logo: String? = null,
        @SerializedName(value = "plan") var plan: Plan? = null,
        @SerializedName(value = "change") var change: Change? = null,
        @SerializedName(value = "projectsCount") var projectsCount: Int = 0,
        @SerializedName(value = "membersCount") var membersCount: Int = 0,
        @SerializedName(value = "activeness") var activeness: Float = 0.0f,
        @SerializedName(value = "dividers") var dividers: ArrayList<Divider>? = null,
        @SerializedName(value = "_roleId") var _roleId: String? = null
) : Serializable {

    /**
     * Per-field changes for projects, members and activeness. Each value is nullable and defaults
     * to zero.
     */
    data class Change(
            @SerializedName(value = "project") var project: Int? = 0,
            @SerializedName(value = "member") var member: Int? = 0,
            @SerializedName(value = "activeness") var activeness: Float? = 0.0f
    ) : Serializable

    /**
     * A named divider paired with its pos value. Both fields are nullable.
     */
    data class Divider(
            @SerializedName(value = "name") var name: String? = null,
            @SerializedName(value = "pos") var pos: Int? = 0
    ) : Serializable
}
