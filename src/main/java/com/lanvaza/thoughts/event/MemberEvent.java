/*
 * Event carrying the WorkspaceMember it concerns.
 */
package com.lanvaza.thoughts.event;

import com.lanvaza.thoughts.model.WorkspaceMember;

public class MemberEvent {

    public WorkspaceMember member;

    public MemberEvent(WorkspaceMember member) {
        this.member = member;
    }
}
