/*
 * Gson-mapped favorite entry tying a user to a node in a workspace and organization, with its
 * title, type, timestamps and summary; SerializedName renames the underscore-prefixed id keys.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class Favorite {
    @SerializedName("_id")
    public String id;
    @SerializedName("_userId")
    public String userId;
    @SerializedName("_nodeId")
    public String nodeId;
    @SerializedName("_workspaceId")
    public String workspaceId;
    @SerializedName("_organizationId")
    public String organizationId;
    public String workspaceName;
    public String title;
    public String updated;
    public String created;
    public String type;
    public SummaryModel summary;

}
