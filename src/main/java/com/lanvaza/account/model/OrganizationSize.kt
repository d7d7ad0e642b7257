/*
 * Gson-mapped, Serializable pairing of a size value with its text description.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrganizationSize(@SerializedName(value = "size") var size: Int? = 0,
                            @SerializedName(value = "description") var description: String? = null) : Serializable
