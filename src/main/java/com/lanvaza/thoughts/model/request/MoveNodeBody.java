/*
 * Request body for moving a node; it carries the parent, next and destination workspace ids under
 * underscored JSON keys.
 */
package com.lanvaza.thoughts.model.request;

import com.google.gson.annotations.SerializedName;

public class MoveNodeBody {
    @SerializedName("_parentId")
    public String parentId;
    @SerializedName("_nextId")
    public String nextId;
    @SerializedName("_destWorkspaceId")
    public String destWorkspaceId;
}
