/*
 * Serializable workspace with name, logo, description, state flags, owning organization and owner,
 * plus a nested security block. SerializedName maps the _id, _organizationId and _ownerId keys
 * onto plain names. WorkspaceSecurity holds three boolean switches for sharing, moving and output,
 * each of which stays false unless the JSON sets it.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Workspace implements Serializable {

    private static final long serialVersionUID = 1131452062339718469L;
    @SerializedName("_id")
    public String id;
    public String name;

    public String logo;

    public String description;

    public boolean isStarred;

    public boolean isPublic;

    public boolean isDeleted;

    public boolean isRecycled;

    @SerializedName("_organizationId")
    public String organizationId;

    public WorkspaceSecurity workspaceSecurity;

    @SerializedName("_ownerId")
    public String ownerId;

    public String updated;

    public String created;

    public static class WorkspaceSecurity implements Serializable {

        private static final long serialVersionUID = 2787590696189811415L;

        public boolean disableShare;

        public boolean disableMove;

        public boolean disableOutput;
    }
}
