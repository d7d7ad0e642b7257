/*
 * One search hit, with node id, workspace, title, type, file data, a content excerpt with start
 * and end offsets, and highlight spans.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class SearchNode {

    @SerializedName("_id")
    public String id;
    @SerializedName("_workspaceId")
    public String workspaceId;
    public String title;
    public String type;
    public String fileName;
    public String content;
    public int contentLength;
    public int start;
    public int end;
    public long fileSize;
    public HighLightNode highlights;
}
