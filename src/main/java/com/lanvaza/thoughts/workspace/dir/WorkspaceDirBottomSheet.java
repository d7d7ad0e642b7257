/*
 * Bottom sheet offering three actions on a workspace: two text rows mapped to onFirstAction and
 * onSecondAction, and a star row whose label depends on the current state. The host calls init
 * with the state and an ActionListener before the sheet is shown, since onViewCreated reads
 * isStarred to set the label. Each row calls the listener, if one is set, and then dismisses the
 * sheet.
 */
package com.lanvaza.thoughts.workspace.dir;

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
import com.lanvaza.thoughts.databinding.WorkspaceSettingBaseBinding;

public class WorkspaceDirBottomSheet extends BottomSheetDialogFragment {

    private ActionListener listener;
    /**
     * Both values are held only in fields set by init, not in the fragment's arguments. If the
     * fragment is created any other way, they keep their defaults of false and null.
     */
    private boolean isStarred;
    private WorkspaceSettingBaseBinding binding;

    public static WorkspaceDirBottomSheet newInstance() {
        return new WorkspaceDirBottomSheet();
    }

    public void init(boolean isStarred, ActionListener listener) {
        this.listener = listener;
        this.isStarred = isStarred;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_workspace_dir_bottom_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When starred, the row offers cancel star, otherwise star, matching what onStarToggle is
        // asked to do on tap.
        if (isStarred) {
            binding.starText.setText(R.string.cancel_star);
        } else {
            binding.starText.setText(R.string.star);
        }

        binding.memberManagementText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The null check lets the sheet be shown without init; a tap then only dismisses
                // it.
                if (listener != null) {
                    listener.onFirstAction();
                }
                dismiss();
            }
        });
        binding.workspaceSettingText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onSecondAction();
                }
                dismiss();
            }
        });
        // The star row uses a plain click listener, unlike the two DebouncedClickListener rows
        // above.
        binding.starText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStarToggle();
            }
            dismiss();
        });
    }

    /**
     * One callback per row; the host decides what the first two actions do.
     */
    public interface ActionListener {
        void onFirstAction();

        void onSecondAction();

        void onStarToggle();
    }
}
