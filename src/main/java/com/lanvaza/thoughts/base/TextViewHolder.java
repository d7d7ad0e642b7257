/*
 * Row holder that keeps its TextBaseBinding so setTitle can put a string resource into the
 * binding's titleTv.
 */
package com.lanvaza.thoughts.base;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.databinding.TextBaseBinding;

public class TextViewHolder extends RecyclerView.ViewHolder {

    private TextBaseBinding binding;

    public TextViewHolder(TextBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setTitle(@StringRes int titleRes) {
        binding.titleTv.setText(titleRes);
    }
}
