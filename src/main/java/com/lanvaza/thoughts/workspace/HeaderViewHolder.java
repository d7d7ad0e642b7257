/*
 * Holds one section-header row and sets its text from a string resource id, which
 * WorkspaceListAdapter passes for organization and private headers.
 */
package com.lanvaza.thoughts.workspace;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.databinding.TitleTextBinding;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private TitleTextBinding binding;

    public HeaderViewHolder(TitleTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setTitle(@StringRes int title) {
        binding.nameText.setText(title);
    }
}
