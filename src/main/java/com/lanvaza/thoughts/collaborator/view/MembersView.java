/*
 * Callbacks for the members screen, one per outcome, so the view reacts to each role change,
 * removal or exit without checking a result value.
 */
package com.lanvaza.thoughts.collaborator.view;

/**
 * The screen of a node's members, told by NodeMemberRoleViewModel how a role change, a removal or
 * leaving the node ended.
 */
public interface MembersView {

    void onFullAccessSet();

    void onEditableSet();

    void onReadOnlySet();

    void onNoAccessSet();

    void onMemberRemoved();

    void onExited();
}
