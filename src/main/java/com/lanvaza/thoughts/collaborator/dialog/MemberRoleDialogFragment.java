/*
 * Shows a bottom sheet for changing a node member's role, or for leaving the node when that member
 * is the signed-in user. After setMember and setListener, onViewCreated compares the member's user
 * id with the current user id from AccountAgent. The result decides whether the sheet shows the
 * role and remove rows or only the exit row. It then checks and bolds the row for the role that
 * RoleUtils.getEffectiveRole returns. Every row funnels into onRoleItemClick, which sends one role
 * string to the listener and closes the sheet.
 */
package com.lanvaza.thoughts.collaborator.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.databinding.RoleSettingBaseBinding;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.util.MemberUtils;

import java.util.Objects;

public class MemberRoleDialogFragment extends BottomSheetDialogFragment {
    private RoleSettingBaseBinding binding;
    /**
     * Optional; a click with no listener still dismisses the sheet.
     */
    private MemberRoleListener listener;
    private NodeMember member;

    public static MemberRoleDialogFragment newInstance() {
        return new MemberRoleDialogFragment();
    }

    /**
     * Must be called before the view is created. The member is not kept across recreation, so a
     * rebuilt sheet without one dismisses itself.
     */
    public void setMember(NodeMember member) {
        this.member = member;
    }

    public void setListener(MemberRoleListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_node_member_role_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards against a sheet that is rebuilt without a member.
        if (member == null) {
            dismiss();
            return;
        }
        String userId = AccountAgent.get().getUserId();
        // Objects.equals accepts a null current user id without throwing. A member with no user
        // object always gets the role-management rows rather than the exit row.
        if (member.user != null && Objects.equals(userId, member.user._id)) {
            binding.allLayout.setVisibility(View.GONE);
            binding.editLayout.setVisibility(View.GONE);
            binding.readOnlyLayout.setVisibility(View.GONE);
            binding.removeLayout.setVisibility(View.GONE);
            binding.exitLayout.setVisibility(View.VISIBLE);
        } else {
            binding.allLayout.setVisibility(View.VISIBLE);
            binding.editLayout.setVisibility(View.VISIBLE);
            binding.readOnlyLayout.setVisibility(View.VISIBLE);
            binding.removeLayout.setVisibility(View.VISIBLE);
            binding.exitLayout.setVisibility(View.GONE);
        }
        // Owner, admin and member roles map to the all, edit and read-only rows; any other value
        // leaves every checkbox unchecked.
        String effectiveRole = RoleUtils.getEffectiveRole(member);
        if (MemberUtils.isOwnerRole(effectiveRole)) {
            binding.allCheckBox.setChecked(true);
            binding.allText.setTypeface(null, Typeface.BOLD);
        } else if (MemberUtils.isAdminRole(effectiveRole)) {
            binding.editCheckBox.setChecked(true);
            binding.editText.setTypeface(null, Typeface.BOLD);
        } else if (MemberUtils.isMemberRole(effectiveRole)) {
            binding.readOnlyCheckBox.setChecked(true);
            binding.readOnlyText.setTypeface(null, Typeface.BOLD);
        }
        // Rows hidden with GONE keep their listeners but cannot be tapped, so only the visible set
        // of rows is reachable.
        binding.allLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
        binding.editLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
        binding.readOnlyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
        binding.removeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
        binding.exitLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
    }

    /**
     * Removing another member and leaving oneself both send the string that RoleUtils.isNoRole
     * matches, so the listener receives the same value for either row. An id outside the five
     * cases reports nothing, and the sheet closes regardless.
     */
    private void onRoleItemClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.role_all_rl:
                    listener.onMemberRoleChanged("000000000000000000010000");
                    break;
                case R.id.role_edit_rl:
                    listener.onMemberRoleChanged("000000000000000000001000");
                    break;
                case R.id.role_read_only_rl:
                    listener.onMemberRoleChanged("000000000000000000000100");
                    break;
                case R.id.role_remove_rl:
                case R.id.role_exit_rl:
                    listener.onMemberRoleChanged("000000000000000000000000");
                    break;
            }
        }
        dismiss();
    }

    /**
     * Receives the fixed role string for the tapped row.
     */
    public interface MemberRoleListener {
        void onMemberRoleChanged(String memberRole);
    }
}
