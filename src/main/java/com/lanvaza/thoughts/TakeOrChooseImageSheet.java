/*
 * Shows two tappable texts from the frag_take_or_choose_img_sheet layout and turns a tap into one
 * call on the optional Listener. The binding is created in onCreateView and used in onViewCreated,
 * so click wiring relies on that call order. Either tap dismisses the sheet after notifying, so
 * the caller gets at most one answer per tap.
 */
package com.lanvaza.thoughts;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.ChoosePicBaseBinding;

/**
 * Bottom sheet offering to take a photo or to choose an image. It reports the choice through the
 * listener, if set, and closes.
 */
public class TakeOrChooseImageSheet extends BottomSheetDialogFragment {

    /**
     * Held only as a field, so it is not restored if the system recreates the fragment; until
     * setListener is called again, taps just close the sheet.
     */
    private Listener listener;
    private ChoosePicBaseBinding binding;

    public static TakeOrChooseImageSheet newInstance() {
        return new TakeOrChooseImageSheet();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the dialog fragment adds the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_take_or_choose_img_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is read at click time, not at wiring time, so setListener may be called
        // before or after the view exists.
        binding.takePicText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.enable();
                }
                // Runs whether or not a listener is set, so the sheet closes on either tap.
                dismiss();
            }
        });
        binding.choosePicText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onChooseImage();
                }
                dismiss();
            }
        });
    }

    /**
     * enable is the "take a photo" choice, onChooseImage the "choose an image" one.
     */
    public interface Listener {
        void enable();

        void onChooseImage();
    }
}
