/*
 * Binds one recent-workspace card. bind stores the workspace and fills in its name and logo. The
 * click listener is attached once in the constructor and reads the stored field, so a recycled
 * holder reports whichever workspace was bound to it last.
 */
package com.lanvaza.thoughts.workspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.WorkspaceCardBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.util2.ViewUtil;

public class RecentWorkspaceViewHolder extends RecyclerView.ViewHolder {

    private WorkspaceCardBinding binding;
    private Workspace workspace;

    public RecentWorkspaceViewHolder(WorkspaceCardBinding binding, final ItemClickListener<Workspace> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.rootLayout.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (listener != null) {
                            // getAdapterPosition gives the row's current position, which can be
                            // RecyclerView.NO_POSITION if the adapter has changed since the last
                            // layout.
                            listener.onItemClick(view, getAdapterPosition(), workspace);
                        }
                    }
                }
        );
    }

    public void bind(Workspace workspace) {
        this.workspace = workspace;
        binding.nameText.setText(workspace.name);
        ImageLoader2.getInstance().loadRoundedImage(binding.logoImage, workspace.logo, ViewUtil.dpToPx(6));
    }
}
