/*
 * Permission lists for the workspace and node scopes, each split into four role buckets keyed by
 * role-id strings in the JSON. Three keys reuse NodeMember constants, and the guest key is a
 * literal.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PermissionTable {

    public PermissionDomain workspace;

    public PermissionDomain node;

    public static class PermissionDomain {
        @SerializedName("000000000000000000000010")
        public List<String> guest;
        @SerializedName(NodeMember.READ_ONLY)
        public List<String> member;
        @SerializedName(NodeMember.EDITABLE)
        public List<String> admin;
        @SerializedName(NodeMember.FULL_ACCESS)
        public List<String> owner;
    }
}
