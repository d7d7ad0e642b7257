/*
 * Serializable footprint record linking a user, a document and a workspace; field names match the
 * JSON keys as written, including the underscores and __v.
 */
package com.lanvaza.thoughts.model;

import java.io.Serializable;

public class FootPrintModel implements Serializable{
    private static final long serialVersionUID = 7660784762635833257L;
    public String _id;
    public String _userId;
    public String _documentId;
    public String _workspaceId;
    public String type;
    public int __v;
    public String updated;
    public String created;
}
