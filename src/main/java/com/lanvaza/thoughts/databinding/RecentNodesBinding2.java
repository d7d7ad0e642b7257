/*
 * Binds the recent-nodes screen to a RecentNodesAltViewModel. The empty flag decides between the
 * inherited container and the list, the node list goes to the RecyclerView, and the refreshing
 * flag drives the SwipeRefreshLayout. Each observable has its own registration slot, and a change
 * in a slot sets one dirty bit. executeBindings re-reads and rebinds only the properties whose
 * mask overlaps the set bits. setViewModel also registers the model in slot 3, so a full change
 * notification from the model redoes all three properties.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.recent.viewmodel.RecentNodesAltViewModel;

public class RecentNodesBinding2 extends RecentBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout frameContainer;
    /**
     * Bit 0x1 is the empty flag, 0x2 the node list, 0x4 the refreshing flag, 0x8 the view model
     * and 0x10 a full invalidation. It starts at -1 so a pass is pending from construction.
     */
    private long dirtyFlags = -1;

    public RecentNodesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bindings entries: index 0 the outer FrameLayout, 1 the SwipeRefreshLayout, 2 the
        // RecyclerView and 3 the inner container. The id table is null, so none of them is found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecentNodesBinding2(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Four observable slots: 0 the empty flag, 1 the node list, 2 the refreshing flag and 3
        // the view model.
        super(bindingComponent, root, 4
                , (FrameLayout) bindings[3]
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
        )
        ;
        // Tags are cleared on all four looked-up views once each is held in a field.
        this.container.setTag(null);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // The first pass runs with only 0x10 set, which overlaps all three property masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RecentNodesAltViewModel ViewModel) {
        // Puts the model in slot 3, so a full change notification from the model reaches
        // onChangeViewModel and sets 0x8.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each cast relies on that
        // slot always holding that type.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeRecentNodes((android.databinding.ObservableList<RecentNode>) object, fieldId);
            case 2 :
                return onChangeRefreshing((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((RecentNodesAltViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyState(ObservableBoolean EmptyState, int fieldId) {
        // Only BR._all marks the field dirty. Any other property id returns false and schedules
        // nothing.
        switch (fieldId) {
            case com.lanvaza.thoughts.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 falls only in the 0x1a mask, so just the list is fetched again and re-registered.
     */
    private boolean onChangeRecentNodes(android.databinding.ObservableList<RecentNode> RecentNodes, int fieldId) {
        switch (fieldId) {
            case com.lanvaza.thoughts.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 falls only in the 0x1c mask, so a refresh toggle touches only the
     * SwipeRefreshLayout.
     */
    private boolean onChangeRefreshing(ObservableBoolean Refreshing, int fieldId) {
        switch (fieldId) {
            case com.lanvaza.thoughts.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 lies in all three masks (0x19, 0x1a, 0x1c), so a full change on the model rebinds
     * every property.
     */
    private boolean onChangeViewModel(RecentNodesAltViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case com.lanvaza.thoughts.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so changes made during the pass raise
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModelEmptyState receives the flag's value and viewModelEmptyStateGet its negation.
        // Both stay false if the 0x19 mask is not hit.
        boolean viewModelEmptyStateGet = false;
        com.lanvaza.thoughts.recent.viewmodel.RecentNodesAltViewModel viewModel = this.viewModel;
        android.databinding.ObservableList<com.lanvaza.thoughts.model.RecentNode> viewModelRecentNodes = null;
        boolean viewModelEmptyState = false;
        ObservableBoolean viewModelEmptyState1 = null;
        boolean viewModelRefreshingGet = false;
        ObservableBoolean viewModelRefreshing = null;

        // 0x1f is the union of all five bits. Each inner mask adds 0x10 and 0x8 to one property
        // bit, for example 0x19 = 0x10 | 0x8 | 0x1.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Registering slot 0 again makes the listener follow the current model's empty flag.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.EmptyState
                        viewModelEmptyState1 = viewModel.empty;
                    }
                    updateRegistration(0, viewModelEmptyState1);


                // With a null model the value stays false and its negation becomes true.
                if (viewModelEmptyState1 != null) {
                    // read viewModel.EmptyState.get()
                    viewModelEmptyState = viewModelEmptyState1.get();
                }


                    // read !viewModel.EmptyState.get()
                    viewModelEmptyStateGet = !viewModelEmptyState;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.RecentNodes
                        viewModelRecentNodes = viewModel.recentNodes;
                    }
                    updateRegistration(1, viewModelRecentNodes);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Refreshing
                        viewModelRefreshing = viewModel.refreshing;
                    }
                    updateRegistration(2, viewModelRefreshing);


                if (viewModelRefreshing != null) {
                    // read viewModel.Refreshing.get()
                    viewModelRefreshingGet = viewModelRefreshing.get();
                }
            }
        }
        // Example: empty true gives true to the container and false to the recyclerView. A null
        // model gives false to the container and true to the recyclerView.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setVisible(this.container, viewModelEmptyState);
            BindingAdapters.setVisible(this.recyclerView, viewModelEmptyStateGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Passes the list object itself, or null when there is no model. Only bits 0x2, 0x8 or
            // 0x10 lead here.
            BindingAdapters.setRecentNodes(this.recyclerView, viewModelRecentNodes);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Only bits 0x4, 0x8 or 0x10 lead here. A null model passes false, so no refresh
            // indicator is shown.
            this.refreshLayout.setRefreshing(viewModelRefreshingGet);
        }
    }
}
