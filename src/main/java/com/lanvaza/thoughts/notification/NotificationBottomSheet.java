/*
 * Shows a bottom sheet with two actions: mark all read and clear read. The host sets an
 * ActionListener through setListener. onCreateView inflates the layout and keeps its binding, and
 * onViewCreated wires both buttons through that binding. Each click forwards to the listener if
 * one is set, then dismisses the sheet.
 */
package com.lanvaza.thoughts.notification;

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
import com.lanvaza.thoughts.databinding.NotificationBottomSheetBinding;

public class NotificationBottomSheet extends BottomSheetDialogFragment {

    private NotificationBottomSheetBinding binding;

    /**
     * Must be set before the user taps: a listener set after the click is too late, and with none
     * set the buttons only dismiss the sheet.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    private ActionListener listener;

    public static NotificationBottomSheet newInstance() {
        return new NotificationBottomSheet();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Kept in a field because onViewCreated needs the same binding to reach the two buttons.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.frag_dialog_notification_bottom_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.markAllReadView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                if (listener != null) {
                    listener.onMarkAllRead();
                }
                // The sheet is dismissed whether or not a listener exists.
                dismiss();
            }
        });
        binding.clearReadView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                if (listener != null) {
                    listener.onClearRead();
                }
                dismiss();
            }
        });
    }

    public interface ActionListener {
        void onMarkAllRead();
        void onClearRead();
    }
}
