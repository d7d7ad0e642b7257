/*
 * Tests how MemberUtils orders workspace members and names their roles, under Robolectric, which
 * supplies the app's string resources for the expected names.
 */
package com.lanvaza.thoughts.util;

import static org.junit.Assert.assertEquals;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Member lists sort by role, then name; roles show by name, and what is no known role as guest. */
@RunWith(RobolectricTestRunner.class)
public class MemberUtilsTest {

    /**
     * Builds a member with only the role id and the user's pinyin set, the two fields the ordering
     * is expected to read.
     */
    private static WorkspaceMember member(String roleId, String pinyin) {
        WorkspaceMember m = new WorkspaceMember();
        m.roleId = roleId;
        m.user = new User();
        m.user.pinyin = pinyin;
        return m;
    }

    @Test
    public void sortsOwnerAdminMemberGuestThenByName() {
        WorkspaceMember owner = member("000000000000000000010000", "zed");
        WorkspaceMember adminB = member("000000000000000000001000", "bea");
        WorkspaceMember adminA = member("000000000000000000001000", "amy");
        WorkspaceMember plain = member("000000000000000000000100", "abe");
        WorkspaceMember guest = member("000000000000000000000000", "aaa");
        // The members start in a scrambled order so the sort has to move them. The two members
        // with the same role id check that a tie falls back to pinyin, so amy comes before bea.
        List<WorkspaceMember> list = new ArrayList<>(Arrays.asList(guest, plain, adminB, owner, adminA));
        list.sort(MemberUtils::compareMembers);
        assertEquals(Arrays.asList(owner, adminA, adminB, plain, guest), list);
    }

    @Test
    public void namesRolesAndShowsAnUnknownOneAsGuest() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.admin),
                MemberUtils.getRoleName("000000000000000000001000"));
        // An id that matches no known role is expected to come back as the guest name rather than
        // fail.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.guest),
                MemberUtils.getRoleName("000000000000000000000042"));
    }
}
