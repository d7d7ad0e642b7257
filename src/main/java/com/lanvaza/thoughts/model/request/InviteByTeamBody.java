/*
 * Request body that invites a team with a role. SerializedName maps teamId and roleId to the keys
 * _teamId and _roleId.
 */
package com.lanvaza.thoughts.model.request;

import com.google.gson.annotations.SerializedName;

public class InviteByTeamBody {
    @SerializedName("_teamId")
    public String teamId;
    @SerializedName("_roleId")
    public String roleId;

    public InviteByTeamBody(String teamId, String roleId) {
        this.teamId = teamId;
        this.roleId = roleId;
    }
}
