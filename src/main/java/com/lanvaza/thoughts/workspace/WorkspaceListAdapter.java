/*
 * Shows organization and private workspaces as one flat RecyclerView list, with each group led by
 * a header row. updateWorkspaces builds a mixed list of title strings and Workspace objects.
 * getItemViewType tells rows apart by each element's class and, for strings, by comparing them
 * with the organization title. onCreateViewHolder and onBindViewHolder then switch on that type.
 * The context captured in onAttachedToRecyclerView is needed by both updateWorkspaces and
 * getItemViewType, so the adapter must be attached before either runs.
 */
package com.lanvaza.thoughts.workspace;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.TitleTextBinding;
import com.lanvaza.thoughts.databinding.WorkspaceInfoBinding;
import com.lanvaza.thoughts.model.Workspace;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds header titles as String and rows as Workspace. For org [A, B] and private [C] it is
     * [org title, A, B, private title, C], giving types 1000, 1002, 1002, 1001, 1002.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<Workspace> listener;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    public void updateWorkspaces(List<Workspace> orgWorkspaces, List<Workspace> privateWorkspaces) {
        // A group that is null or empty gets no header, so when both are empty the list has no
        // rows.
        items.clear();
        if (orgWorkspaces != null && !orgWorkspaces.isEmpty()) {
            String title = context.getString(R.string.org_workspace);
            items.add(title);
            items.addAll(orgWorkspaces);
        }
        if (privateWorkspaces != null && !privateWorkspaces.isEmpty()) {
            String title = context.getString(R.string.private_workspace);
            items.add(title);
            items.addAll(privateWorkspaces);
        }
        notifyDataSetChanged();
    }

    // 1000: organization header, 1001: private header, 1002: workspace item
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            String title = (String) item;
            return context.getString(R.string.org_workspace).equals(title)
                    ? 1000
                    : 1001;
        } else {
            return 1002;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types inflate the same layout and differ only in which title
        // onBindViewHolder sets. Unknown types fall through to a workspace row.
        switch (viewType) {
            case 1000:
                TitleTextBinding orgBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_workspace_header, parent, false);
                return new HeaderViewHolder(orgBinding);
            case 1001:
                TitleTextBinding privateBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_workspace_header, parent, false);
                return new HeaderViewHolder(privateBinding);
            case 1002:
            default:
                WorkspaceInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_workspace_all, parent, false);
                return new WorkspaceItemViewHolder(binding, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type from items selects the same cast as the holder that
        // onCreateViewHolder built for this type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1000:
                HeaderViewHolder orgHolder = (HeaderViewHolder) holder;
                // Headers are bound from the resource id, not from the string stored in items.
                orgHolder.setTitle(R.string.org_workspace);
                break;
            case 1001:
                HeaderViewHolder privateHolder = (HeaderViewHolder) holder;
                privateHolder.setTitle(R.string.private_workspace);
                break;
            case 1002:
                WorkspaceItemViewHolder itemHolder = (WorkspaceItemViewHolder) holder;
                itemHolder.bind((Workspace) items.get(position));

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
