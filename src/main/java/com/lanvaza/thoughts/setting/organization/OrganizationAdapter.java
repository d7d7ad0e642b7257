/*
 * Shows a list of organizations as cards and marks the currently selected one. Callers set the
 * selected organization and the click listener before the list. onCreateViewHolder hands both to
 * each new OrganizationViewHolder, which keeps them. onBindViewHolder passes the entry at each
 * position to that holder's bind.
 */
package com.lanvaza.thoughts.setting.organization;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.CardBaseBinding2;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.setting.organization.item.OrganizationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter {
  /**
   * Typed as Object, so onBindViewHolder casts each entry back to Organization.
   */
  private List<Object> organizations = new ArrayList<>();
  private Organization selectedOrganization;
  private ItemClickListener<Organization> listener;

  public void setSelectedOrganization(Organization selectedOrganization) {
    this.selectedOrganization = selectedOrganization;
  }

  public void setOrganizations(List<Organization> organizations) {
    // Null or empty input keeps the current list and display as they are instead of clearing them.
    if (organizations == null || organizations.isEmpty()) return;
    this.organizations.clear();
    this.organizations.addAll(organizations);
    // Redraws every row, so each visible holder rebinds against its own stored selection.
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(ItemClickListener<Organization> listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CardBaseBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
        R.layout.item_work_space_dialog, parent, false);
    // Each holder captures the selection when it is created. Holders made before a later
    // setSelectedOrganization call keep the old value, and the selection must be non-null before
    // the first holder is built because bind reads its id.
    return new OrganizationViewHolder(binding, listener, selectedOrganization);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    OrganizationViewHolder vh = (OrganizationViewHolder) holder;
    vh.bind((Organization) organizations.get(position));
  }

  @Override
  public int getItemCount() {
    return organizations.size();
  }
}
