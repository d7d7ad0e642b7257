/*
 * Serializable recent-node entry with ownership, ancestry, summary, footprint and link extras.
 * Only _id and _workspaceId are renamed by SerializedName; _ownerId, _ancestorIds and _parentId
 * keep their JSON names as fields. pos is a string here, unlike the double in Node.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentNode implements Serializable {

    private static final long serialVersionUID = 7627236270514363631L;
    @SerializedName("_id")
    public String id;
    public String title;
    public Object deletedAt;
    public Object archivedAt;
    public Object _deletedBy;
    public Object _archivedBy;
    public String type;
    @SerializedName("_workspaceId")
    public String workspaceId;
    public String _ownerId;
    public List<String> _ancestorIds;
    public String _parentId;
    public String pos;

    public SummaryModel summary;
    public FootPrintModel footprint;

    public ExtraModel extra;

    public String updated;

    public String created;
}
