/*
 * Permission entry that binds a user, a workspace or a team to a document with a role id, and
 * names the node the entry inherits from. The role and bound-type constants give the string values
 * these fields take. Both factories build workspace-bound entries, and equality goes by _id alone.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NodeMember {

    /**
     * Role ids are kept as strings; PermissionTable uses the last three of these constants as JSON
     * keys.
     */
    public static final String NO_ACCESS = "000000000000000000000000";
    public static final String READ_ONLY = "000000000000000000000100";
    public static final String EDITABLE = "000000000000000000001000";
    public static final String FULL_ACCESS = "000000000000000000010000";

    public static final String USER = "user";
    public static final String WORKSPACE = "workspace";
    public static final String TEAM = "team";

    public String _id;

    public String _documentId;

    public String _workspaceId;

    public String _boundId;

    public String _roleId;// 权限角色

    public String _inheritNodeId;// 所继承的 NodeId

    public String created;

    public String updated;

    public String boundType;

    public User user;

    public Workspace workspace;

    public Team team;

    public String _setRoleId;

    public InheritNode inheritNode;

    public static class InheritNode {

        @SerializedName("_id")
        public String id;

        public String title;

    }

    /**
     * Binds the workspace to itself as _boundId, with boundType set to WORKSPACE. _id stays null,
     * so all entries built this way are equal under equals.
     */
    public static NodeMember createNodeMember(String workspaceId, String documentId) {
        NodeMember nodeMember = new NodeMember();
        nodeMember._workspaceId = workspaceId;
        nodeMember._documentId = documentId;
        nodeMember._boundId = workspaceId;
        nodeMember.boundType = NodeMember.WORKSPACE;
        nodeMember._roleId = "000000000000000000000000";
        return nodeMember;
    }

    /**
     * Same as createNodeMember, but it also attaches the given Workspace object.
     */
    public static NodeMember createWorkspaceNodeMember(String workspaceId, String documentId, Workspace workspace) {
        NodeMember nodeMember = new NodeMember();
        nodeMember._workspaceId = workspaceId;
        nodeMember._documentId = documentId;
        nodeMember._boundId = workspaceId;
        nodeMember.boundType = NodeMember.WORKSPACE;
        nodeMember._roleId = "000000000000000000000000";
        nodeMember.workspace = workspace;
        return nodeMember;
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof NodeMember)) {
            return false;
        }

        return Objects.equals(((NodeMember) o)._id, this._id);
    }
}
