/*
 * Bottom sheet that shows which of two role rows applies to one workspace member and reports the
 * row the user taps. The caller creates it with newInstance and supplies a listener and a member.
 * setMember may run before or after the view exists, because both setMember and onViewCreated call
 * updateRoleViews, which skips work while the binding or member is null. Each of the three rows
 * (admin, member, remove) passes its own fixed role string and the stored member to the listener,
 * then dismisses the sheet.
 */
package com.lanvaza.thoughts.workspace.member;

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
import com.lanvaza.thoughts.databinding.MemberRoleOptionsBinding;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.thoughts.util2.ViewUtil;

public class WorkspaceMemberRoleSheet extends BottomSheetDialogFragment {

    /**
     * Optional; while it is null, a tap on any row only dismisses the sheet.
     */
    private OnRoleSelectedListener roleListener;

    public static WorkspaceMemberRoleSheet newInstance() {
        return new WorkspaceMemberRoleSheet();
    }

    public void setRoleListener(OnRoleSelectedListener roleListener) {
        this.roleListener = roleListener;
    }

    public void setMember(WorkspaceMember member) {
        this.member = member;
        updateRoleViews(member);
    }

    /**
     * Highlights exactly one of the two role rows. When MemberUtils.isAdminRole(roleId) is true,
     * the admin row gets the check icon, black text and bold type, and the member row gets the
     * text_color colour and normal type; otherwise the reverse. The remove row is never restyled.
     */
    private void updateRoleViews(WorkspaceMember member) {
        if (binding == null || member == null) {
            return;
        }
        boolean isAdmin = MemberUtils.isAdminRole(member.roleId);
        binding.selectAdminIcon.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        binding.selectMemberIcon.setVisibility(isAdmin ? View.GONE : View.VISIBLE);

        binding.adminText.setTextColor(isAdmin ? getResources().getColor(R.color.black) :
                getResources().getColor(R.color.text_color));
        binding.memberText.setTextColor(isAdmin ? getResources().getColor(R.color.text_color) :
                getResources().getColor(R.color.black));

        binding.adminText.setTypeface(null, isAdmin ? Typeface.BOLD : Typeface.NORMAL);
        binding.memberText.setTypeface(null, isAdmin ? Typeface.NORMAL : Typeface.BOLD);
    }

    /**
     * Assigned in onCreateView and null before that, which is why updateRoleViews checks it.
     */
    private MemberRoleOptionsBinding binding;
    private WorkspaceMember member;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_workspace_member_role_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both check icons get the same black tint; updateRoleViews then leaves only one of them
        // visible.
        ViewUtil.setTintedImage(getActivity(), R.drawable.icon_select_ok, R.color.black, binding.selectAdminIcon);
        ViewUtil.setTintedImage(getActivity(), R.drawable.icon_select_ok, R.color.black, binding.selectMemberIcon);

        // Applies a member that was set before the view existed, since the call inside setMember
        // returned early while binding was null.
        updateRoleViews(member);

        binding.adminFrame.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (roleListener != null) {
                    // Reads the member field at tap time, so it passes null if setMember was never
                    // called.
                    roleListener.onRoleSelected("000000000000000000001000", member);
                }
                dismiss();
            }
        });

        binding.memberFrame.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (roleListener != null) {
                    roleListener.onRoleSelected("000000000000000000000100", member);
                }
                dismiss();
            }
        });

        binding.removeFrame.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (roleListener != null) {
                    roleListener.onRoleSelected("000000000000000000000000", member);
                }
                dismiss();
            }
        });
    }

    public interface OnRoleSelectedListener {
        void onRoleSelected(String role, WorkspaceMember member);
    }
}
