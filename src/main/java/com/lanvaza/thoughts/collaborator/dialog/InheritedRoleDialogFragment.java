/*
 * Shows a bottom sheet for choosing a member's role on a node that inherits access, offering the
 * inherited role or one of three fixed roles. setMember and setListener are called on the
 * newInstance result before the view exists. onViewCreated then uses RoleUtils to label the
 * inherited row, disable the options at or below the inherited level, and check the row for the
 * effective role. Each row's click goes through onRoleItemClick, which reports a role string to
 * the listener and then closes the sheet.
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
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.databinding.RoleSelectBinding;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.util2.ResourceUtil;
import com.lanvaza.thoughts.util.MemberUtils;

public class InheritedRoleDialogFragment extends BottomSheetDialogFragment {
    private RoleSelectBinding binding;
    /**
     * Optional; when it is null, a row click only closes the sheet.
     */
    private InheritedRoleListener listener;
    private NodeMember member;
    /**
     * Cached in onViewCreated so that the inherited row's click reports the same string the sheet
     * displayed.
     */
    private String inheritedRole;

    public static InheritedRoleDialogFragment newInstance() {
        return new InheritedRoleDialogFragment();
    }

    /**
     * Must be called before the view is created. The member is not kept across recreation, so a
     * rebuilt sheet without one dismisses itself.
     */
    public void setMember(NodeMember member) {
        this.member = member;
    }

    public void setListener(InheritedRoleListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_node_member_inherited_role_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no member there is nothing to show, so the sheet closes before any binding field is
        // touched.
        if (member == null) {
            dismiss();
            return;
        }
        // The header gets the parent node's title only when the inheritance source is present;
        // otherwise it keeps the layout's own text.
        if (member.inheritNode != null) {
            binding.inheritedRoleHeader.setText(String.format(getString(R.string.inherited_role_prompt), member.inheritNode.title));
        }
        // Null for a member with no _inheritNodeId, in which case none of the title branches below
        // match.
        inheritedRole = RoleUtils.getInheritedRole(member);
        if (MemberUtils.isOwnerRole(inheritedRole)) {
            binding.inheritedRoleTitle.setText(ResourceUtil.getString(R.string.role_all));
            binding.inheritedRoleDesc.setText(ResourceUtil.getString(R.string.role_all_desc));
        } else if (MemberUtils.isAdminRole(inheritedRole)) {
            binding.inheritedRoleTitle.setText(ResourceUtil.getString(R.string.role_edit));
            binding.inheritedRoleDesc.setText(ResourceUtil.getString(R.string.role_edit_desc));
        } else if (MemberUtils.isMemberRole(inheritedRole)) {
            binding.inheritedRoleTitle.setText(ResourceUtil.getString(R.string.role_read_only));
            binding.inheritedRoleDesc.setText(ResourceUtil.getString(R.string.role_read_only_desc));
        }
        // Role strings are compared as decimal numbers, so an option is unchecked and disabled
        // unless its value is above the inherited one. For an inherited "000000000000000000001000"
        // (1000), 10000 <= 1000 fails and the all row stays enabled, while 1000 <= 1000 and 100 <=
        // 1000 both hold, which disables the edit and read-only rows.
        if (Integer.parseInt("000000000000000000010000") <= Integer.parseInt(inheritedRole)) {
            binding.allRoleCheckBox.setChecked(false);
            binding.allRoleLayout.setEnabled(false);
            binding.allRoleTitle.setEnabled(false);
        }
        if (Integer.parseInt("000000000000000000001000") <= Integer.parseInt(inheritedRole)) {
            binding.editRoleCheckBox.setChecked(false);
            binding.editRoleLayout.setEnabled(false);
            binding.editRoleTitle.setEnabled(false);
        }
        if (Integer.parseInt("000000000000000000000100") <= Integer.parseInt(inheritedRole)) {
            binding.readOnlyRoleCheckBox.setChecked(false);
            binding.readOnlyRoleLayout.setEnabled(false);
            binding.readOnlyRoleTitle.setEnabled(false);
        }
        String effectiveRole = RoleUtils.getEffectiveRole(member);
        // At most one row ends up checked and bold. The inherited row wins when the effective role
        // equals the inherited one; otherwise the row matching the effective role is used. An
        // effective role that matches none of the branches leaves every row unchecked.
        if (inheritedRole.equals(effectiveRole)) {
            binding.inheritedRoleCheckBox.setChecked(true);
            binding.inheritedRoleTitle.setTypeface(null, Typeface.BOLD);
        } else if (MemberUtils.isOwnerRole(effectiveRole)) {
            binding.allRoleCheckBox.setChecked(true);
            binding.allRoleTitle.setTypeface(null, Typeface.BOLD);
        } else if (MemberUtils.isAdminRole(effectiveRole)) {
            binding.editRoleCheckBox.setChecked(true);
            binding.editRoleTitle.setTypeface(null, Typeface.BOLD);
        } else if (MemberUtils.isMemberRole(effectiveRole)) {
            binding.readOnlyRoleCheckBox.setChecked(true);
            binding.readOnlyRoleTitle.setTypeface(null, Typeface.BOLD);
        }
        // All four rows forward to onRoleItemClick, which tells them apart by the clicked view's
        // id.
        binding.inheritedRoleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
        binding.allRoleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
        binding.editRoleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
        binding.readOnlyRoleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onRoleItemClick(view);
            }
        });
    }

    /**
     * Maps the clicked row's id to a role string: the inherited row reports the cached
     * inheritedRole, and the other rows report fixed strings. An unknown id or a missing listener
     * reports nothing, but the sheet is dismissed in every case.
     */
    private void onRoleItemClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.role_inherited_rl:
                    listener.onMemberInheritedRoleChanged(inheritedRole);
                    break;
                case R.id.role_all_rl:
                    listener.onMemberInheritedRoleChanged("000000000000000000010000");
                    break;
                case R.id.role_edit_rl:
                    listener.onMemberInheritedRoleChanged("000000000000000000001000");
                    break;
                case R.id.role_read_only_rl:
                    listener.onMemberInheritedRoleChanged("000000000000000000000100");
                    break;
            }
        }
        dismiss();
    }

    /**
     * Receives the chosen role string; RoleUtils.isAllRole, isEditRole and isReadOnlyRole
     * recognise the three fixed values.
     */
    public interface InheritedRoleListener {
        void onMemberInheritedRoleChanged(String memberInheritedRole);
    }
}
