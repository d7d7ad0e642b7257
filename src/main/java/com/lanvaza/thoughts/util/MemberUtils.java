/*
 * Ordering and label helpers for workspace roles. Roles are numeric strings: the comparators sort
 * by their parsed value, largest first, and the role checks match the exact constant strings.
 */
package com.lanvaza.thoughts.util;

import android.text.TextUtils;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util2.ResourceUtil;

/**
 * 成员工具类。
 */
public final class MemberUtils {

    /**
     * 按成员封装粒度从大到小排序: 所有者、管理员、成员、游客
     */
    public static int compareMembers(WorkspaceMember m1, WorkspaceMember m2) {
        String r1 = m1.roleId;
        String r2 = m2.roleId;

        // A member with an empty role compares as equal to anyone. That can make a sort's result
        // depend on input order.
        if (TextUtils.isEmpty(r1) || TextUtils.isEmpty(r2)) {
            return 0;
        }

        // Arguments are swapped, so the larger numeric role sorts first. Integer.valueOf throws on
        // a non-numeric role.
        int comp = Integer.valueOf(r2).compareTo(Integer.valueOf(r1));
        if (comp != 0) {
            return comp;
        }


        // Ties on role fall back to pinyin. The user pinyin is used when both are users, the team
        // pinyin when both are teams, and a mixed pair stays tied.
        String p1 = null;
        String p2 = null;
        if (m1.user != null && m2.user != null) {
            p1 = m1.user.pinyin;
            p2 = m2.user.pinyin;
        } else {
            if (m1.team != null && m2.team != null) {
                p1 = m1.team.pinyin;
                p2 = m2.team.pinyin;
            }
        }

        if (p1 != null && p2 != null) {
            comp = p1.compareTo(p2);
            if (comp != 0) {
                return comp;
            }
        }

        return 0;
    }

    /**
     * 根据id大小排序: 所有者、管理员、成员、游客
     */
    public static int compareRoleIds(String r1, String r2) {
        if (TextUtils.isEmpty(r1) || TextUtils.isEmpty(r2)) {
            return 0;
        }
        Integer id1 = Integer.valueOf(r1);
        Integer id2 = Integer.valueOf(r2);
        // The difference is reduced to -1, 0 or 1, giving the same descending order as the role
        // step in compareMembers.
        int result = id2 - id1;
        if (result > 0) {
            result = 1;
        } else if (result < 0) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * 返回角色文字
     */
    public static String getRoleName(String roleId) {
        // Starts from the guest label, so any id that is not one of the three other constants,
        // null included, is shown as guest.
        String roleName = ResourceUtil.getString3(R.string.guest);
        if (isOwnerRole(roleId)) {
            roleName = ResourceUtil.getString3(R.string.owner);
        } else if (isAdminRole(roleId)) {
            roleName = ResourceUtil.getString3(R.string.admin);
        } else if (isMemberRole(roleId)) {
            roleName = ResourceUtil.getString3(R.string.member);
        }
        return roleName;
    }


    public static boolean isOwnerRole(String roleId) {
        return "000000000000000000010000".equals(roleId);
    }

    public static boolean isAdminRole(String roleId) {
        return "000000000000000000001000".equals(roleId);
    }

    public static boolean isMemberRole(String roleId) {
        return "000000000000000000000100".equals(roleId);
    }

    public static boolean isGuestRole(String roleId) {
        return "000000000000000000000000".equals(roleId);
    }
}
