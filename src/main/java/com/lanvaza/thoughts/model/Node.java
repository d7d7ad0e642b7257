/*
 * Serializable tree node holding its parent and ancestor ids, sharing and state flags, file info,
 * a summary and a position. The TreeNodeId, TreeNodePid and TreeNodePosition annotations mark the
 * id, parent-id and ordering fields for any code that builds a tree from nodes.
 */
package com.lanvaza.thoughts.model;

import com.lanvaza.thoughts.model.other.TreeNodeId;
import com.lanvaza.thoughts.model.other.TreeNodePid;
import com.lanvaza.thoughts.model.other.TreeNodePosition;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Node implements Serializable {

    private static final long serialVersionUID = 1859292650070140008L;
    @TreeNodeId
    public String _id;
    @TreeNodePid
    public String _parentId;
    public String title;
    public String type;
    public boolean disableShare;
    public boolean withChild;
    public Object deletedAt;
    public Object archivedAt;
    public Object _deletedBy;
    public Object _archivedBy;
    public boolean isPrivate;
    public boolean isShared;
    public boolean isFavorite;

    public boolean isExtend;
    public String downloadUrl;

    public String _ownerId;
    @Deprecated
    public int subDocumentCount;
    public List<String> _ancestorIds;
    public String _workspaceId;
    public ExtraModel extra;
    public NodeInfo info;

    public String updated;
    public String created;

    public SummaryModel summary;

    @TreeNodePosition
    public double pos;
    public String contentText;
    public String timeTagStr;//时间戳

    /**
     * Returns the summary description, or null when no summary is attached.
     */
    public String getFolderSummary() {
        if (summary != null) {
            return summary.desc;
        }
        return null;
    }

    /**
     * Equality rests only on _id. Two nodes with the same id are equal even when their other
     * fields differ, and two nodes with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof Node)) {
            return false;
        }

        return Objects.equals(((Node) o)._id, this._id);
    }
}
