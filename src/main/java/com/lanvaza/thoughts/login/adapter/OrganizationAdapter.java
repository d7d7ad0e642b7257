/*
 * Backs a RecyclerView with a list of organizations. setOrganizations replaces the held list and
 * redraws every row. onCreateViewHolder inflates one item layout per row and gives each holder the
 * shared click listener. onBindViewHolder passes the organization at each position to its holder.
 */
package com.lanvaza.thoughts.login.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.RelativeTextBinding;
import com.lanvaza.thoughts.model.Organization;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter {

  /**
   * Typed as Object, so onBindViewHolder casts each entry back to Organization; only
   * setOrganizations fills it.
   */
  private List<Object> organizations = new ArrayList<>();
  private ItemClickListener<Organization> listener;

  public OrganizationAdapter(ItemClickListener<Organization> listener) {
    this.listener = listener;
  }

  /**
   * Copies the entries instead of keeping the caller's list, so later changes there show only
   * after another call; a null list throws in addAll.
   */
  public void setOrganizations(List<Organization> organizations) {
    this.organizations.clear();
    this.organizations.addAll(organizations);
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RelativeTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
        R.layout.item_select_org, parent, false);
    return new OrganizationViewHolder(binding, listener);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((OrganizationViewHolder) holder).bind((Organization) organizations.get(position));
  }

  @Override
  public int getItemCount() {
    return organizations.size();
  }
}
