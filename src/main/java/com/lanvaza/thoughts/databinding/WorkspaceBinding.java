/*
 * Binds the workspace screen to a WorkspaceViewModel. Three observable workspace lists feed two
 * recycler views and an empty-state helper on the root layout, while two observable booleans
 * decide whether the swipe-refresh indicator shows. Each observable has a registration slot whose
 * handler sets one dirty bit. executeBindings takes and clears the bits under the lock, re-reads
 * only the groups those bits touch, and applies each view update under its own mask. Handler names
 * do not match what is registered: slot 1 holds isLoading and slot 3 holds isEmpty.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.workspace.WorkspaceBindings;
import com.lanvaza.thoughts.workspace.WorkspaceViewModel;

public class WorkspaceBinding extends WorkspaceBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids here fill slots 6 to 11 for views this class never updates. Slots 0 to 5 are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.title_tv, 7);
        sViewsWithIds.put(R.id.avatar_iv, 8);
        sViewsWithIds.put(R.id.create_workspace_iv, 9);
        sViewsWithIds.put(R.id.create_workspace_place_holder, 10);
        sViewsWithIds.put(R.id.create_workspace_tv, 11);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bits: 0x1 recentWorkspaces, 0x2 isLoading, 0x4 privateWorkspaces, 0x8 isEmpty, 0x10
     * orgWorkspaces, 0x40 full invalidation. 0x80/0x100 and 0x200/0x400 are branch marks set only
     * on the local copy in executeBindings.
     */
    private long dirtyFlags = -1L;

    public WorkspaceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private WorkspaceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 matches slots 0 to 4 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5
                , (RecyclerView) bindings[4]
                , (AppBarLayout) bindings[6]
                , (ImageView) bindings[8]
                , (CoordinatorLayout) bindings[0]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
                , (SwipeRefreshLayout) bindings[1]
                , (TextView) bindings[7]
        );
        this.workspaceRecyclerView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[5];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        this.membersRecyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, which every group mask in executeBindings includes, so a full
            // invalidation recomputes all groups.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls, not the handler names: 0
        // recentWorkspaces, 1 isLoading, 2 privateWorkspaces, 3 isEmpty, 4 orgWorkspaces.
        switch (localFieldId) {
            case 0:
                return onCurrentWorkspaceChanged((ObservableList<com.lanvaza.thoughts.model.Workspace>) object, fieldId);
            case 1:
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onWorkspaceListChanged((ObservableList<com.lanvaza.thoughts.model.Workspace>) object, fieldId);
            case 3:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onJoinedWorkspacesChanged((ObservableList<com.lanvaza.thoughts.model.Workspace>) object, fieldId);
        }
        return false;
    }

    private boolean onCurrentWorkspaceChanged(ObservableList<com.lanvaza.thoughts.model.Workspace> CurrentWorkspace, int fieldId) {
        // Only whole-value notifications (BR._all) set a bit and return true. Other field ids
        // return false, so ViewDataBinding schedules no rebind.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onRefreshingChanged(ObservableBoolean Refreshing, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onWorkspaceListChanged(ObservableList<com.lanvaza.thoughts.model.Workspace> WorkspaceList, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean Loading, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onJoinedWorkspacesChanged(ObservableList<com.lanvaza.thoughts.model.Workspace> JoinedWorkspaces, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelIsEmptyValue = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewEmptyVISIBLEViewEmptyGONE = 0;
        WorkspaceViewModel viewModel = this.viewModel;
        boolean viewModelIsLoading = false;
        boolean refreshing = false;
        ObservableBoolean viewModelIsEmpty1 = null;
        ObservableList<Workspace> joinedWorkspaces = null;
        ObservableBoolean viewModelIsLoading1 = null;
        ObservableList<Workspace> workspaceList = null;
        ObservableList<Workspace> currentWorkspace = null;

        if ((dirtyFlags & 0x7f) != 0) {


            // 0x75 covers the three list bits and invalidation, so all three lists are re-read and
            // re-registered when any one changes. A null view model leaves them null and drops
            // their listeners.
            if ((dirtyFlags & 0x75) != 0) {
                if (viewModel != null) {
                    // read viewModel.recentWorkspaces
                    currentWorkspace = viewModel.recentWorkspaces;
                    // read viewModel.privateWorkspaces
                    workspaceList = viewModel.privateWorkspaces;
                    // read viewModel.orgWorkspaces
                    joinedWorkspaces = viewModel.orgWorkspaces;
                }
                updateRegistration(0, currentWorkspace);
                updateRegistration(2, workspaceList);
                updateRegistration(4, joinedWorkspaces);


                // 0x70 narrows this to the org list and invalidation; a change only to
                // privateWorkspaces (0x4) skips the empty-text work.
                if ((dirtyFlags & 0x70) != 0) {
                    // read viewModel.orgWorkspaces.size() == 0, a missing list counts as empty
                    boolean viewModelJoinedWorkspacesSize24 = (joinedWorkspaces != null ? joinedWorkspaces.size() : 0) == 0;


                    // An org list of size 3 sets 0x80 and makes the empty text VISIBLE; a null
                    // list or size 0 sets 0x100 and gives GONE.
                    if (viewModelJoinedWorkspacesSize24) {
                        dirtyFlags |= 0x100;
                    } else {
                        dirtyFlags |= 0x80;
                    }


                    // read viewModel.orgWorkspaces.size() == 0 ? View.GONE : View.VISIBLE
                    viewEmptyVISIBLEViewEmptyGONE = ((viewModelJoinedWorkspacesSize24) ? (View.GONE) : (View.VISIBLE));
                }
            }
            // 0x6a covers isLoading (0x2), isEmpty (0x8) and invalidation, so a change to isEmpty
            // also re-reads isLoading.
            if ((dirtyFlags & 0x6a) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.isLoading;
                }
                updateRegistration(1, viewModelIsLoading1);


                if (viewModelIsLoading1 != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
                if ((dirtyFlags & 0x6a) != 0) {
                    // 0x400 marks the loading branch; it is the only case in which isEmpty is read
                    // and registered below.
                    if (viewModelIsLoading) {
                        dirtyFlags |= 0x400;
                    } else {
                        dirtyFlags |= 0x200;
                    }
                }
            }
        }
        // When not loading, slot 3 is not re-registered in this pass and viewModelIsEmptyValue
        // stays false.
        if ((dirtyFlags & 0x400) != 0) {

            if (viewModel != null) {
                // read viewModel.isEmpty
                viewModelIsEmpty1 = viewModel.isEmpty;
            }
            updateRegistration(3, viewModelIsEmpty1);


            if (viewModelIsEmpty1 != null) {
                // read viewModel.isEmpty.get()
                viewModelIsEmptyValue = viewModelIsEmpty1.get();
            }
        }
        // refreshing is true only when isLoading and isEmpty are both true. Loading with isEmpty
        // false gives false, and setRefreshing(false) stops the indicator.
        if ((dirtyFlags & 0x6a) != 0) {

            // read viewModel.isLoading.get() ? viewModel.isEmpty.get() : false
            refreshing = ((viewModelIsLoading) ? ((viewModelIsEmptyValue) ? true : false) : false);
        }
        // 0x65 skips this when only the org list changed; the workspace recycler receives the
        // private and recent lists together.
        if ((dirtyFlags & 0x65) != 0) {

            WorkspaceBindings.setWorkspaces(this.workspaceRecyclerView, workspaceList, currentWorkspace);
        }
        // The empty-state helper receives all three lists, so any list change or invalidation runs
        // it again.
        if ((dirtyFlags & 0x75) != 0) {

            WorkspaceBindings.setEmptyState(this.rootLayout, joinedWorkspaces, workspaceList, currentWorkspace);
        }
        if ((dirtyFlags & 0x70) != 0) {

            this.emptyText.setVisibility(viewEmptyVISIBLEViewEmptyGONE);
            // membersRecyclerView is filled from the org list through setRecentWorkspaces, under
            // the same 0x70 mask as the empty text.
            WorkspaceBindings.setRecentWorkspaces(this.membersRecyclerView, joinedWorkspaces);
        }
        if ((dirtyFlags & 0x6a) != 0) {

            this.refreshLayout.setRefreshing(refreshing);
        }
    }
}
