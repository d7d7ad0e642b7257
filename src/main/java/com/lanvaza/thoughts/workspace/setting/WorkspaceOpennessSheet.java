/*
 * Bottom sheet that lets the user choose between an organization workspace and a private one.
 * newInstance stores the current choice in the arguments, and onViewCreated reads it back to show
 * the matching check mark before it wires both rows. A tap on a row reports the choice to the
 * registered listener, moves the mark with applyOpenness and dismisses the sheet.
 */
package com.lanvaza.thoughts.workspace.setting;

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
import com.lanvaza.thoughts.databinding.WorkspaceTypeBinding;

public class WorkspaceOpennessSheet extends BottomSheetDialogFragment {
    /**
     * Kept only in this field, not in the arguments; when it is null, a tap still moves the mark
     * and dismisses the sheet, but nobody is told.
     */
    private OpennessListener listener;
    private WorkspaceTypeBinding binding;

    /**
     * The flag goes into the arguments bundle under "extra_public", which onViewCreated reads with
     * the same key.
     */
    public static WorkspaceOpennessSheet newInstance(boolean isPublic) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_public", isPublic);
        WorkspaceOpennessSheet dialog = new WorkspaceOpennessSheet();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOpennessListener(OpennessListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_workspace_openness_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments
        boolean isPublic = getArguments().getBoolean("extra_public", true);

        // 应用
        applyOpenness(isPublic);

        // 组织空间
        binding.orgLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Notifies the listener before dismiss(), while the sheet is still attached; the
                // organization row always reports true and the private row false.
                if (listener != null) {
                    listener.onOpennessSelected(true);
                }
                applyOpenness(true);
                dismiss();
            }
        });
        // 私有空间
        binding.privateLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onOpennessSelected(false);
                }
                applyOpenness(false);
                dismiss();
            }
        });
    }

    /**
     * Exactly one mark icon is shown: true shows the organization mark, false shows the private
     * mark.
     */
    private void applyOpenness(boolean isPublic) {
        if (isPublic) {
            binding.orgMarkIcon.setVisibility(View.VISIBLE);
            binding.privateMarkIcon.setVisibility(View.GONE);
        } else {
            binding.orgMarkIcon.setVisibility(View.GONE);
            binding.privateMarkIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-private, so only code in this package can implement it; the settings screen passes a
     * method reference.
     */
    interface OpennessListener {
        void onOpennessSelected(boolean isPublic);
    }
}
