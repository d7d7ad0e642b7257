/*
 * Identifies one node by workspace, project, node type and node id, plus a url, all strings that
 * Gson maps from JSON keys of the same names.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Node implements Serializable {

    private static final long serialVersionUID = -232116128949715066L;

    @SerializedName("workspaceId")
    public String workspaceId;
    @SerializedName("projectId")
    public String projectId;
    @SerializedName("nodeType")
    public String nodeType;
    @SerializedName("nodeId")
    public String nodeId;
    @SerializedName("url")
    public String url;

}
