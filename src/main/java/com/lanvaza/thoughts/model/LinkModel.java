/*
 * Serializable link record pointing at a node in a workspace, with archive and delete flags and a
 * pos string; field names match the JSON keys as written.
 */
package com.lanvaza.thoughts.model;

import java.io.Serializable;

public class LinkModel implements Serializable{
    private static final long serialVersionUID = 4362967932046544751L;
    public String _id;
    public String type;
    public String _nodeId;
    public String _workspaceId;
    @Deprecated
    public String _documentId;
    public String updated;
    public String created;
    public boolean isArchived;
    public boolean isDeleted;
    public String pos;
}
