/*
 * Binds a WorkspaceListViewModel and a WorkspaceListView presenter to the workspace list screen,
 * including an embedded empty-state layout that has its own child binding. Four LiveData fields of
 * the model are observed through slots 0 to 3. Their callbacks, like the two setters, only set
 * bits in mDirtyFlags, and executeBindings then reads the flagged values and writes them to the
 * list, the refresh layout, the icons and the child. The bits are 0x1 items, 0x2 stars, 0x4
 * emptyVisible, 0x8 loading, 0x10 presenter, 0x20 view model and 0x40 full invalidation. Clicks on
 * the three icons come back through onPositionClick, which calls the presenter.
 */
package com.lanvaza.thoughts.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.listener.PositionClickListener;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.workspace.index.WorkspaceListView;
import com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel;

import java.util.List;

public class WorkspaceListBinding2 extends WorkspaceListBinding implements PositionClickListener.OnPositionClickListener {

    /**
     * Ten slots in total. The include entry below places the binding of the empty_workspace_list
     * layout in slot 7, inside the container in slot 5.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(5, new String[]{"empty_workspace_list"},
                new int[]{7},
                new int[]{R.layout.empty_workspace_list});
        sViewsWithIds = new SparseIntArray();
        // appbar and title_tv have no expressions and take the last two slots, 8 and 9.
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.title_tv, 9);
    }

    @NonNull
    private final android.widget.RelativeLayout mContainerLayout;

    @NonNull
    private final android.widget.RelativeLayout mEmptyContainer;

    /**
     * Child binding of the included layout. invalidateAll, hasPendingBindings, setLifecycleOwner
     * and executeBindings all forward to it, so it stays in step with this binding.
     */
    @Nullable
    private final CreateWorkspaceBinding mEmptyLayoutBinding;

    private long mDirtyFlags = -1;

    /**
     * The three click listeners are made once in the constructor with ids 3, 2 and 1, which match
     * the positions handled by onPositionClick. executeBindings attaches 1 to the back icon, 2 to
     * the add icon and 3 to the search icon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public WorkspaceListBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 matches the slot count given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private WorkspaceListBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, one for each LiveData read in executeBindings.
        super(bindingComponent, root, 4
                , (android.support.design.widget.AppBarLayout) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.support.v7.widget.RecyclerView) bindings[6]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
                , (android.widget.TextView) bindings[9]
        );
        this.backIcon.setTag(null);
        this.addIcon.setTag(null);
        this.mContainerLayout = (android.widget.RelativeLayout) bindings[0];
        this.mContainerLayout.setTag(null);
        this.mEmptyContainer = (android.widget.RelativeLayout) bindings[5];
        this.mEmptyContainer.setTag(null);
        this.mEmptyLayoutBinding = (com.lanvaza.thoughts.databinding.CreateWorkspaceBinding) bindings[7];
        // Registers this binding as the child's container, so a rebind the child asks for is run
        // through this binding's pass.
        setContainedBinding(this.mEmptyLayoutBinding);
        this.searchIcon.setTag(null);
        this.workspaceRecyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Runs last, after the listeners exist, because the first pass is the one that attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask in executeBindings, so this refreshes all views,
            // listeners and child inputs.
            mDirtyFlags = 0x40L;
        }
        // The child keeps its own flags, so it has to be invalidated separately.
        mEmptyLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child counts as well, because the child runs inside this binding's
        // pass.
        if (mEmptyLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable WorkspaceListView presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x10 matches only the 0x50 mask, so a new presenter just reaches the child's
            // setHandler and no LiveData is re-read. The click handlers read this.presenter at the
            // moment of the click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable WorkspaceListViewModel viewModel) {
        this.workspaceListViewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every mask except 0x40 and 0x50, so a new model re-registers all four
            // LiveData slots and rebinds the list, the refresh layout and the child.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The child gets the same owner, so that its LiveData expressions are observed too.
        super.setLifecycleOwner(lifecycleOwner);
        mEmptyLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // executeBindings registers slot 2 with getEmptyVisible() and slot 3 with getLoading(), so
        // case 2 leads to the empty-state bit 0x4 and case 3 to the refresh bit 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeWorkspaces((LiveData<List<Workspace>>) object, fieldId);
            case 1:
                return onChangeRecentWorkspaces((LiveData<List<Workspace>>) object, fieldId);
            case 2:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeEmpty((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeWorkspaces(LiveData<List<Workspace>> workspaces, int fieldId) {
        // Only BR._all, a change of the whole value, marks the bit. Any other id is ignored.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRecentWorkspaces(LiveData<List<Workspace>> recentWorkspaces, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                // Bit 0x2 drives appendItems with the current value of getStars().
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(LiveData<Boolean> empty, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                // Bit 0x8 selects only the refresh-spinner block.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock; a change that arrives mid-pass sets new bits and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int workspaceListViewModelEmptyVisibleViewVISIBLEViewGONE = 0;
        boolean workspaceListViewModelLoadingGetValue = false;
        boolean workspaceListViewModelEmptyVisibleGetValue = false;
        java.util.List<com.lanvaza.thoughts.model.Workspace> workspaceListViewModelRecentWorkspacesValue = null;
        com.lanvaza.thoughts.workspace.index.WorkspaceListView presenter = this.presenter;
        com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel workspaceListViewModel = this.workspaceListViewModel;
        java.util.List<com.lanvaza.thoughts.model.Workspace> workspaceListViewModelItemsValue = null;
        int workspaceListViewModelEmptyVisibleViewGONEWorkspaceListViewModelEmptyVisibleViewVISIBLE = 0;
        android.arch.lifecycle.LiveData<java.lang.Boolean> workspaceListViewModelEmptyVisible = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> workspaceListViewModelLoading = null;
        android.arch.lifecycle.LiveData<java.util.List<com.lanvaza.thoughts.model.Workspace>> workspaceListViewModelRecentWorkspaces = null;
        android.arch.lifecycle.LiveData<java.util.List<com.lanvaza.thoughts.model.Workspace>> workspaceListViewModelItems = null;

        // 0x6f leaves out only the presenter bit, because a presenter change needs no LiveData
        // read.
        if ((dirtyFlags & 0x6fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                if (workspaceListViewModel != null) {
                    workspaceListViewModelItems = workspaceListViewModel.getItems();
                }
                // Registering a null LiveData drops the previous observer, so replacing or
                // clearing the model stops updates from the old one.
                updateLiveDataRegistration(0, workspaceListViewModelItems);
                if (workspaceListViewModelItems != null) {
                    workspaceListViewModelItemsValue = workspaceListViewModelItems.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (workspaceListViewModel != null) {
                    workspaceListViewModelRecentWorkspaces = workspaceListViewModel.getStars();
                }
                updateLiveDataRegistration(1, workspaceListViewModelRecentWorkspaces);
                if (workspaceListViewModelRecentWorkspaces != null) {
                    workspaceListViewModelRecentWorkspacesValue = workspaceListViewModelRecentWorkspaces.getValue();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {
                if (workspaceListViewModel != null) {
                    workspaceListViewModelEmptyVisible = workspaceListViewModel.getEmptyVisible();
                }
                updateLiveDataRegistration(2, workspaceListViewModelEmptyVisible);
                // safeUnbox turns a null model, a null LiveData or a null value into false.
                workspaceListViewModelEmptyVisibleGetValue = ViewDataBinding.safeUnbox(
                        workspaceListViewModelEmptyVisible != null ? workspaceListViewModelEmptyVisible.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (workspaceListViewModelEmptyVisibleGetValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }
                // Example: emptyVisible true gives GONE for the search icon and the list and
                // VISIBLE for the empty layout; false or null gives the reverse.
                workspaceListViewModelEmptyVisibleViewGONEWorkspaceListViewModelEmptyVisibleViewVISIBLE =
                        workspaceListViewModelEmptyVisibleGetValue ? View.GONE : View.VISIBLE;
                workspaceListViewModelEmptyVisibleViewVISIBLEViewGONE =
                        workspaceListViewModelEmptyVisibleGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (workspaceListViewModel != null) {
                    workspaceListViewModelLoading = workspaceListViewModel.getLoading();
                }
                updateLiveDataRegistration(3, workspaceListViewModelLoading);
                // With no model or no value, refreshing stays false.
                workspaceListViewModelLoadingGetValue = ViewDataBinding.safeUnbox(
                        workspaceListViewModelLoading != null ? workspaceListViewModelLoading.getValue() : null);
            }
        }

        // Only a full invalidation attaches the click listeners; they are final, so attaching them
        // once is enough.
        if ((dirtyFlags & 0x40L) != 0) {
            this.backIcon.setOnClickListener(mCallback1);
            this.addIcon.setOnClickListener(mCallback2);
            this.searchIcon.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The empty state is shown or hidden through the child binding's root, not through the
            // container in slot 5.
            this.mEmptyLayoutBinding.getRoot().setVisibility(workspaceListViewModelEmptyVisibleViewVISIBLEViewGONE);

            this.searchIcon.setVisibility(workspaceListViewModelEmptyVisibleViewGONEWorkspaceListViewModelEmptyVisibleViewVISIBLE);
                this.workspaceRecyclerView.setVisibility(workspaceListViewModelEmptyVisibleViewGONEWorkspaceListViewModelEmptyVisibleViewVISIBLE);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The presenter is passed on as it is, null included.
            this.mEmptyLayoutBinding.setHandler(presenter);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.mEmptyLayoutBinding.setViewModel(workspaceListViewModel);
            // The load-more and refresh listeners are rebound only when the model is replaced or
            // on a full pass, not when its data changes.
            com.lanvaza.thoughts.workspace.WorkspaceBinding.bindLoadMore(this.workspaceRecyclerView, workspaceListViewModel);
            com.lanvaza.thoughts.workspace.WorkspaceBinding.bindRefreshListener(this.refreshLayout, workspaceListViewModel);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Receives the current value of getItems(), or null when there is no model or no
            // value.
            com.lanvaza.thoughts.workspace.WorkspaceBinding.setItems(this.workspaceRecyclerView, workspaceListViewModelItemsValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            com.lanvaza.thoughts.workspace.WorkspaceBinding.appendItems(this.workspaceRecyclerView, workspaceListViewModelRecentWorkspacesValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            com.lanvaza.thoughts.workspace.WorkspaceBinding.setRefreshing(this.refreshLayout, workspaceListViewModelLoadingGetValue);
        }
        // Runs the child's pending bindings in this same pass, after it has received the handler
        // and model above.
        executeBindingsOn(mEmptyLayoutBinding);
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // Positions outside 1 to 3 do nothing.
        switch (position) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // presenter
                com.lanvaza.thoughts.workspace.index.WorkspaceListView presenter = this.presenter;

                // Back-icon click; if no presenter is set, the click is dropped.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openSettings();
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // workspaceListViewModel != null
                boolean workspaceListViewModelJavaLangObjectNull = false;

                // presenter
                com.lanvaza.thoughts.workspace.index.WorkspaceListView presenter = this.presenter;
                // workspaceListViewModel
                com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel workspaceListViewModel = this.workspaceListViewModel;

                // Add-icon click; it needs both the presenter and the model, because the owner id
                // comes from the model.
                presenterJavaLangObjectNull = (presenter) != (null);
                workspaceListViewModelJavaLangObjectNull = (workspaceListViewModel) != (null);
                if (presenterJavaLangObjectNull) {
                    if (workspaceListViewModelJavaLangObjectNull) {
                        // workspaceListViewModel.getOwnerId()
                        presenter.openWorkspaceSettings(workspaceListViewModel.getOwnerId());
                    }
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // workspaceListViewModel != null
                boolean workspaceListViewModelJavaLangObjectNull = false;

                // presenter
                com.lanvaza.thoughts.workspace.index.WorkspaceListView presenter = this.presenter;
                // workspaceListViewModel
                com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel workspaceListViewModel = this.workspaceListViewModel;

                // Search-icon click; it needs the presenter, the model and a non-null sortBy
                // LiveData, and the LiveData's current value is passed even when that value is
                // null.
                presenterJavaLangObjectNull = (presenter) != (null);
                workspaceListViewModelJavaLangObjectNull = (workspaceListViewModel) != (null);
                if (presenterJavaLangObjectNull) {
                    if (workspaceListViewModelJavaLangObjectNull) {
                        // workspaceListViewModel.getSortBy()

                        android.arch.lifecycle.LiveData<com.lanvaza.thoughts.workspace.index.DocumentsSortBy> workspaceListViewModelSortBy = workspaceListViewModel.getSortBy();
                        // workspaceListViewModel.getSortBy() != null
                        boolean workspaceListViewModelSortByJavaLangObjectNull = false;

                        workspaceListViewModelSortByJavaLangObjectNull = (workspaceListViewModelSortBy) != (null);
                        if (workspaceListViewModelSortByJavaLangObjectNull) {

                            // workspaceListViewModel.getSortBy().getValue()
                            com.lanvaza.thoughts.workspace.index.DocumentsSortBy workspaceListViewModelSortByValue = workspaceListViewModelSortBy.getValue();

                            presenter.showSortDialog(workspaceListViewModelSortByValue);
                        }
                    }
                }
                break;
            }
        }
    }
}
