/*
 * Binds one row of the full workspace list. bind stores the workspace and shows its name,
 * description and logo. The click listener is set up once in the constructor and reads the stored
 * workspace, so it reports the item most recently bound to this holder.
 */
package com.lanvaza.thoughts.workspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.WorkspaceInfoBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Workspace;

public class WorkspaceItemViewHolder extends RecyclerView.ViewHolder {

    private WorkspaceInfoBinding binding;
    private Workspace workspace;

    public WorkspaceItemViewHolder(WorkspaceInfoBinding binding, final ItemClickListener<Workspace> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.rootLayout.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (listener != null) {
                            // A null listener makes clicks a no-op; the position may be
                            // RecyclerView.NO_POSITION while adapter updates are pending.
                            listener.onItemClick(view, getAdapterPosition(), workspace);
                        }
                    }
                }
        );

    }

    public void bind(Workspace workspace) {
        this.workspace = workspace;
        binding.nameText.setText(workspace.name);
        binding.descriptionText.setText(workspace.description);
        ImageLoader2.getInstance().loadImage(binding.logoImage, workspace.logo);
    }
}
