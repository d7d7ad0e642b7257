/*
 * Shows a list of organizations in a RecyclerView, each row inflated from a data-binding layout
 * and bound by OrganizationViewHolder. setOrganizations replaces the whole backing list and
 * redraws it. The click listener is handed to each holder when the holder is created.
 */
package com.lanvaza.thoughts.home.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.FrameTextBindingBase;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.home.adapter.holder.OrganizationViewHolder;
import com.lanvaza.thoughts.model.Organization;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter {

    private ItemClickListener<Organization> itemClickListener;

    /**
     * Typed as Object, so onBindViewHolder casts each element back to Organization. Only
     * setOrganizations fills it, so every element is an Organization.
     */
    private List<Object> organizations;

    public OrganizationAdapter() {
        organizations = new ArrayList<>();
    }

    /**
     * Holders take the listener when they are created, so a listener set after rows exist does not
     * reach those holders.
     */
    public void setItemClickListener(ItemClickListener<Organization> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOrganizations(List<Organization> organizations) {
        // A null or empty list is ignored, so the rows already shown stay; this method cannot
        // clear the view.
        if (organizations == null || organizations.isEmpty()) {
            return;
        }
        this.organizations.clear();
        this.organizations.addAll(organizations);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FrameTextBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.item_organization, parent, false);
        return new OrganizationViewHolder(binding, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrganizationViewHolder viewHolder = (OrganizationViewHolder) holder;
        viewHolder.bind((Organization) organizations.get(position));
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }
}
