/*
 * Shows a bottom sheet with three choices for a workspace member's role. It checks one choice from
 * the member's effective role and reports a fixed role string when a row is tapped. setMember and
 * setListener must be called first. onViewCreated sets the starting checkboxes, and each row's
 * click updates the checkboxes, notifies the listener and dismisses the sheet.
 */
package com.lanvaza.thoughts.collaborator.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.databinding.MemberItemBaseBinding;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.util.MemberUtils;

public class WorkspaceMemberRoleDialogFragment extends BottomSheetDialogFragment {

    private MemberItemBaseBinding binding;
    private WorkspaceMemberRoleListener listener;
    private NodeMember member;

    public static WorkspaceMemberRoleDialogFragment newInstance() {
        return new WorkspaceMemberRoleDialogFragment();
    }

    /**
     * Must be called before the view is created. The member is not kept across recreation, so a
     * rebuilt sheet without one dismisses itself.
     */
    public void setMember(NodeMember member) {
        this.member = member;
    }

    public void setListener(WorkspaceMemberRoleListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_workspace_member_role_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (member == null) {
            dismiss();
            return;
        }
        String effectiveRole = RoleUtils.getEffectiveRole(member);
        // Owner and admin both land on the second checkbox, member on the third, and any other
        // value on the first. Each branch sets all three boxes, so exactly one box starts checked.
        if (MemberUtils.isOwnerRole(effectiveRole) || MemberUtils.isAdminRole(effectiveRole)) {
            binding.secondCheckBox.setChecked(true);
            binding.thirdCheckBox.setChecked(false);
            binding.firstCheckBox.setChecked(false);
        } else if (MemberUtils.isMemberRole(effectiveRole)) {
            binding.thirdCheckBox.setChecked(true);
            binding.secondCheckBox.setChecked(false);
            binding.firstCheckBox.setChecked(false);
        } else {
            binding.secondCheckBox.setChecked(false);
            binding.thirdCheckBox.setChecked(false);
            binding.firstCheckBox.setChecked(true);
        }
        // Layouts and checkboxes do not pair by position. secondLayout checks the third box and
        // sends the read-only string. fourthLayout checks the second box and sends the edit
        // string. firstLayout checks the first box and sends the string that RoleUtils.isNoRole
        // matches.
        binding.secondLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                binding.thirdCheckBox.setChecked(true);
                binding.secondCheckBox.setChecked(false);
                binding.firstCheckBox.setChecked(false);
                if (listener != null) {
                    listener.onWorkspaceMemberRoleChanged("000000000000000000000100");
                }
                // The sheet closes after every tap, whether or not a listener is set.
                dismiss();
            }
        });
        // Only the second and first boxes are changed here; the third keeps whatever state it
        // already had.
        binding.fourthLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                binding.secondCheckBox.setChecked(true);
                binding.firstCheckBox.setChecked(false);
                if (listener != null) {
                    listener.onWorkspaceMemberRoleChanged("000000000000000000001000");
                }
                dismiss();
            }
        });
        binding.firstLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                binding.secondCheckBox.setChecked(false);
                binding.firstCheckBox.setChecked(true);
                if (listener != null) {
                    listener.onWorkspaceMemberRoleChanged("000000000000000000000000");
                }
                dismiss();
            }
        });
    }

    /**
     * Called once per tap with the chosen role string, just before the sheet is dismissed.
     */
    public interface WorkspaceMemberRoleListener {
        void onWorkspaceMemberRoleChanged(String memberRole);
    }
}
