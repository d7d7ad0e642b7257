/*
 * Binds one organization to a row by showing its name. Debounced taps on the row root go to the
 * listener, along with the adapter position and the bound organization.
 */
package com.lanvaza.thoughts.home.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.databinding.FrameTextBindingBase;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.model.Organization;

public class OrganizationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Replaced on each bind, so the click handler reports whichever organization the recycled row
     * currently shows.
     */
    private Organization organization;
    private FrameTextBindingBase binding;

    public OrganizationViewHolder(FrameTextBindingBase binding,
                                  final ItemClickListener<Organization> itemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.root.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The listener may be null; taps are then ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition(), organization);
                }
            }
        });
    }

    public void bind(Organization organization) {
        this.organization = organization;
        binding.titleTv.setText(organization.name);
    }
}
