/*
 * Lets the user pick between two roles for one workspace member in a bottom sheet. setMember may
 * run before the view exists; updateView then changes nothing because binding is still null, and
 * onViewCreated applies the member again once it is. The current role is marked by a visible check
 * image plus black bold text on its row, while the other row uses text_color and normal weight.
 * Tapping either row sends that row's fixed role id with the member to the MemberCallback and then
 * dismisses the sheet.
 */
package com.lanvaza.thoughts.member.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.MemberRoleDialogBinding;
import com.lanvaza.thoughts.member.callback.MemberCallback;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.thoughts.util2.ViewUtil;

public class MemberRoleDialogFragment extends BottomSheetDialogFragment {
    private WorkspaceMember member;
    private MemberRoleDialogBinding binding;
    private MemberCallback listener;

    public static MemberRoleDialogFragment newInstance() {
        return new MemberRoleDialogFragment();
    }

    public void setListener(MemberCallback listener) {
        this.listener = listener;
    }

    public void setMember(WorkspaceMember member) {
        this.member = member;
        // The member must be non-null here, because updateView reads its roleId before checking
        // the binding.
        updateView(member);
    }

    private void updateView(WorkspaceMember member) {
        boolean admin = MemberUtils.isAdminRole(member.roleId);
        // Null until onCreateView has run; in that case onViewCreated repeats this call.
        if (binding != null) {
            binding.adminCheckImage.setVisibility(admin ? View.VISIBLE : View.GONE);
            binding.memberCheckImage.setVisibility(admin ? View.GONE : View.VISIBLE);
            binding.adminRoleText.setTextColor(admin ? getResources().getColor(R.color.black) : getResources().getColor(R.color.text_color));
            binding.memberRoleText.setTextColor(admin ? getResources().getColor(R.color.text_color) : getResources().getColor(R.color.black));
            binding.adminRoleText.setTypeface(null, admin ? Typeface.BOLD : Typeface.NORMAL);
            binding.memberRoleText.setTypeface(null, admin ? Typeface.NORMAL : Typeface.BOLD);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_dialog_member_role, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tints both check marks black before updateView decides which one is shown.
        ViewUtil.setTintedImage(getActivity(), R.drawable.icon_select_ok, R.color.black, binding.adminCheckImage);
        ViewUtil.setTintedImage(getActivity(), R.drawable.icon_select_ok, R.color.black, binding.memberCheckImage);
        if (member != null) {
            updateView(member);
        }

        binding.adminRoleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    // Sends the fixed role id tied to the admin row.
                    listener.onRoleChanged("000000000000000000001000", member);
                }
                // Dismisses even with no listener, so a tap always closes the sheet.
                dismiss();
            }
        });
        binding.memberRoleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    // Sends the fixed role id tied to the member row.
                    listener.onRoleChanged("000000000000000000000100", member);
                }
                dismiss();
            }
        });
    }
}
