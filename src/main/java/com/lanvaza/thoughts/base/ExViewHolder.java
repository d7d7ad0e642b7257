/*
 * Row holder whose item view is the root of an AbstractSimpleBinding; the binding itself is not
 * kept.
 */
package com.lanvaza.thoughts.base;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.databinding.AbstractSimpleBinding;

public class ExViewHolder extends RecyclerView.ViewHolder {

    public ExViewHolder(AbstractSimpleBinding binding) {
        super(binding.getRoot());
    }
}
