/*
 * Helpers that classify member types and role strings by exact match, and that work out which role
 * a member holds. With an inherited node, a directly set role is preferred only when it is
 * numerically higher.
 */
package com.lanvaza.thoughts.collaborator.role;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.util2.ResourceUtil;

public final class RoleUtils {

    /**
     * Calling equals on the literal makes these checks return false for null instead of throwing.
     */
    public static boolean isWorkspace(String type) {
        return "workspace".equals(type);
    }

    public static boolean isTeam(String type) {
        return "team".equals(type);
    }

    public static boolean isUser(String type) {
        return "user".equals(type);
    }

    public static boolean isAllRole(String role) {
        return "000000000000000000010000".equals(role);
    }

    public static boolean isEditRole(String role) {
        return "000000000000000000001000".equals(role);
    }

    public static boolean isReadOnlyRole(String role) {
        return "000000000000000000000100".equals(role);
    }

    public static boolean isNoRole(String role) {
        return "000000000000000000000000".equals(role);
    }

    /**
     * Any string other than the three named roles, null included, gets the no-access label.
     */
    public static String getRoleLabel(String role) {
        String roleLabel = ResourceUtil.getString(R.string.no_access);
        if (isAllRole(role)) {
            roleLabel = ResourceUtil.getString(R.string.role_all);
        } else if (isEditRole(role)) {
            roleLabel = ResourceUtil.getString(R.string.role_edit);
        } else if (isReadOnlyRole(role)) {
            roleLabel = ResourceUtil.getString(R.string.role_read_only);
        }
        return roleLabel;
    }

    /**
     * 获取当前成员权限
     */
    public static String getEffectiveRole(NodeMember member) {
        String role = member._roleId;
        String setRole = member._setRoleId;
        // 当前有继承权限时，若设置权限大于继承权限则使用设置权限
        // 否则使用继承权限
        if (member._inheritNodeId != null) {
            // Example: a _roleId of "000000000000000000001000" and a _setRoleId of
            // "000000000000000000010000" parse to 1000 and 10000, so the set role wins. With the
            // values swapped, the inherited _roleId is kept.
            boolean useSetRole = setRole != null && Integer.parseInt(setRole) > Integer.parseInt(role);
            role = useSetRole ? setRole : role;
        } else {
            role = setRole == null ? role : setRole;
            // Clearing setRole makes the final fallback return role in this branch, which is null
            // only when both ids are null.
            setRole = null;
        }
        return role != null ? role : setRole;
    }

    /**
     * 获取当前继承权限
     */
    public static String getInheritedRole(NodeMember member) {
        // Null for any member without an inherited node id, whatever its _roleId holds.
        String role = member._roleId;
        return member._inheritNodeId == null ? null : role;
    }
}
