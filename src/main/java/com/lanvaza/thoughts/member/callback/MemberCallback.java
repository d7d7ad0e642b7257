/*
 * Callback contract for a workspace member's role change and for dismissal.
 */
package com.lanvaza.thoughts.member.callback;

import com.lanvaza.thoughts.model.WorkspaceMember;

public interface MemberCallback {

    void onRoleChanged(String roleId, WorkspaceMember member);
    void onDismiss();

}
