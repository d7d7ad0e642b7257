/*
 * Shows one organization's name in a list row and reports debounced row taps to the listener
 * passed in, with the row's adapter position and the organization last bound.
 */
package com.lanvaza.thoughts.login.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.RelativeTextBinding;
import com.lanvaza.thoughts.model.Organization;

public class OrganizationViewHolder extends RecyclerView.ViewHolder {

  /**
   * Null until bind runs; the click handler reads it at tap time, so it reports the organization
   * the row currently shows.
   */
  private Organization organization;
  private RelativeTextBinding binding;

  public OrganizationViewHolder(RelativeTextBinding binding, ItemClickListener<Organization>
      listener) {
    super(binding.getRoot());
    this.binding = binding;
    binding.rootLayout.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        listener.onItemClick(binding.rootLayout,
            getAdapterPosition(), organization);
      }
    });
    // Raises the row by a dimension resource so each item shows a shadow.
    ViewCompat.setElevation(binding.rootLayout,
        itemView.getResources().getDimension(R.dimen.space_small_4));
  }

  public void bind(Organization organization) {
    this.organization = organization;
    binding.titleTv.setText(organization.name);
  }
}
