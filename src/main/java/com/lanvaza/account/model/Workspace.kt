/*
 * Models a workspace that is either backed by an Organization through the secondary constructor or
 * is the personal space, which has no org and a fixed id.
 */
package com.lanvaza.account.model

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.lanvaza.account.R

import java.io.Serializable

data class Workspace(@SerializedName("id")
                     var id: String? = null,
                     @SerializedName("name")
                     var name: String? = null,
                     @SerializedName("org")
                     var org: Organization? = null,
                     @SerializedName("isPersonal")
                     var isPersonal: Boolean = false
) : Serializable {
    companion object {
        /**
         * Every personal space gets this id, so callers can recognise it by id alone.
         */
        const val PERSONAL_ORGANIZATION_ID = "PERSONAL_ORGANIZATION_ID"
        fun makePersonalSpace(context: Context): Workspace {
            return Workspace(PERSONAL_ORGANIZATION_ID, context.getString(R.string.account_personal_workspace), null, true)
        }
    }

    /**
     * Copies the id and name from the organization, keeps a reference to it, and sets isPersonal
     * to false.
     */
    constructor(organization: Organization) : this(organization._id, organization.name, organization, false)
}
