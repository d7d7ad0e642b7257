/*
 * Binds a RecentNodesViewModel to the recent nodes screen. The nodes list fills a grid in the
 * recycler view, loading switches between the container and the recycler view, and refreshing
 * drives the swipe spinner. Four objects are observed, each with its own slot and dirty bit: nodes
 * 0x1, loading 0x2, refreshing 0x4 and the model 0x8, with 0x10 for a full invalidate. Changes
 * only set bits and request a rebind. executeBindings re-reads each property whose own, model or
 * invalidate bit is set and updates only the matching views.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.recent.viewmodel.RecentNodesViewModel;

public class RecentNodesBinding extends RecentNodesBaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no id table: all four slots (root 0, refresh layout 1, recycler view 2,
        // container 3) are filled by mapBindings without id entries.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public RecentNodesBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecentNodesBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields give observer slots 0 for nodes, 1 for loading, 2 for refreshing and 3
        // for the model.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            );
        this.container.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 passes all three inner masks, so the next pass updates every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RecentNodesViewModel ViewModel) {
        // Registering first moves slot 3 to the new model. Its own changes reported as BR._all
        // then set 0x8, which re-reads all three properties.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These slot numbers match the updateRegistration calls. A mismatch would route a
                // change to the wrong dirty bit.
                return onChangeNodes((android.databinding.ObservableList<RecentNode>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeRefreshing((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((RecentNodesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNodes(android.databinding.ObservableList<RecentNode> Nodes, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(ObservableBoolean Refreshing, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(RecentNodesViewModel ViewModel, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<RecentNode> viewModelNodes = null;
        boolean viewModelRefreshingGet = false;
        boolean viewModelLoadingGet = false;
        boolean viewModelNotLoading = false;
        com.lanvaza.thoughts.recent.viewmodel.RecentNodesViewModel viewModel = this.viewModel;

        // Each inner mask is its own bit plus 0x8 and 0x10: 0x19 for nodes, 0x1a for loading and
        // 0x1c for refreshing.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nodes
                        viewModelNodes = viewModel.recentNodes;
                    }
                    // Moves slot 0 to the current list, or drops it when null, so a replaced
                    // model's old list no longer triggers rebinds.
                    updateRegistration(0, viewModelNodes);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    ObservableBoolean viewModelLoading = null;

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(1, viewModelLoading);

                    if (viewModelLoading != null) {
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                    // With a null model or loading object, loading reads false and NotLoading
                    // true, so the recycler view shows and the container hides.
                    viewModelNotLoading = !viewModelLoadingGet;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    ObservableBoolean viewModelRefreshing = null;

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.refreshing;
                    }
                    // Slot 2 follows the current refreshing object in the same way.
                    updateRegistration(2, viewModelRefreshing);

                    if (viewModelRefreshing != null) {
                        viewModelRefreshingGet = viewModelRefreshing.get();
                    }
            }
        }

        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // For example, loading.set(true) sets 0x2, which passes only 0x1a. The container shows
            // and the recycler view hides, and neither the grid nor the spinner is touched.
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.container, viewModelLoadingGet);
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.recyclerView, viewModelNotLoading);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When both are dirty this runs after the visibility step. The list is null when there
            // is no model.
            com.lanvaza.thoughts.databinding.BindingAdapters.setRecentNodesGrid(this.recyclerView, viewModelNodes);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Refreshing false, including when there is no model, stops the spinner.
            this.refreshLayout.setRefreshing(viewModelRefreshingGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nodes
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.refreshing
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
