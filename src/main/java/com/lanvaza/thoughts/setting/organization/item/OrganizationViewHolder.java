/*
 * Binds one organization card. It shows the name and, when the id equals the selected
 * organization's id, a black-tinted check icon and black text. A debounced click on the card sends
 * the adapter position and the organization last given to bind to the listener.
 */
package com.lanvaza.thoughts.setting.organization.item;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.CardBaseBinding2;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.util2.ViewUtil;
import com.lanvaza.thoughts.model.Organization;

public class OrganizationViewHolder extends RecyclerView.ViewHolder {
  private CardBaseBinding2 binding;
  private Organization organization;
  private Organization selectedOrganization;

  public OrganizationViewHolder(final CardBaseBinding2 binding,
                                final ItemClickListener<Organization> listener,
                                Organization selectedOrganization) {
    super(binding.getRoot());
    this.binding = binding;
    this.selectedOrganization = selectedOrganization;
    binding.rootCard.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        if (listener != null) {
          // Reads the field that bind sets, so the click reports whichever organization this
          // recycled holder shows now.
          listener.onItemClick(v, getAdapterPosition(), organization);
        }
      }
    });
    // The icon is tinted once, at creation; bind only changes its visibility.
    ViewUtil.setTintedImage(itemView.getContext(), R.drawable.icon_select_ok, R.color.black,
        binding.selectIv);
  }

  public void bind(Organization organization) {
    this.organization = organization;
    binding.nameTv.setText(this.organization.name);
    Resources resources = itemView.getResources();
    // Needs a non-null selectedOrganization with a non-null id. Matching is by id, so a different
    // object with the same id counts as selected.
    boolean isSelected = selectedOrganization.id.equals(organization.id);
    // GONE rather than INVISIBLE, so unselected rows do not keep the icon's space.
    binding.selectIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    binding.nameTv.setTextColor(
        resources.getColor(isSelected ? R.color.black : R.color.text_color));
  }
}
