/*
 * Binds the collaborator list screen to a NodeCollaboratorViewModel. setViewModel registers the
 * view model as observed field 2 and marks it dirty. Each pass then re-reads the view model's
 * nodeMembers list and refreshing flag, registers them as fields 0 and 1, and pushes the members
 * into the recycler view and the flag into the swipe-refresh layout. A change reported by any of
 * the three observables sets its own dirty bit, so the next pass touches only the views that
 * depend on it. The view model has to be set before the members or spinner can show anything.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel;
import com.lanvaza.thoughts.model.NodeMember;

/**
 * Binding for frag_collaborator. The node members go to the list's adapter and the refreshing flag
 * to the refresh layout. Dirty bits: 0x1 nodeMembers, 0x2 refreshing, 0x4 view model, 0x8 full
 * rebind. The list and the refresh layout carry the ids BaseListFragment looks up.
 */
public class FragCollaboratorBindingImpl extends CollaboratorListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots in layout order: toolbar 1, title 2, swipe refresh 3, recycler 4, with the root at
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragCollaboratorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragCollaboratorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: 0 nodeMembers, 1 refreshing, 2 the view model.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (Toolbar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit and is included in both the 0xd and 0xe masks, so a
                // first pass refreshes both views.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other returns false and stores nothing.
        if (com.lanvaza.thoughts.BR.viewModel == variableId) {
            setViewModel((NodeCollaboratorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NodeCollaboratorViewModel ViewModel) {
        // Registers the new view model as observed field 2 before storing it, moving the listener
        // from the old view model. With null, the listener is dropped.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The local field id is the slot given to updateRegistration, which selects the
                // dirty bit to set.
                return onChangeViewModelNodeMembers((android.databinding.ObservableList<NodeMember>) object, fieldId);
            case 1 :
                return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((NodeCollaboratorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNodeMembers(android.databinding.ObservableList<NodeMember> ViewModelNodeMembers, int fieldId) {
        // Only a change reported under BR._all marks the list dirty. Any other field id returns
        // false, and the base class then does not request a rebind.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(ObservableBoolean ViewModelRefreshing, int fieldId) {
        // As with the list, only BR._all sets the refreshing bit 0x2.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(NodeCollaboratorViewModel ViewModel, int fieldId) {
        // Setting 0x4 makes the next pass re-read both nodeMembers and refreshing, because 0x4 is
        // in both 0xd and 0xe.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        android.databinding.ObservableList<NodeMember> viewModelNodeMembers = null;
        ObservableBoolean viewModelRefreshing = null;
        boolean viewModelRefreshingGet = false;
        // The view model is read once, so a setViewModel call during the pass cannot mix two view
        // models.
        NodeCollaboratorViewModel viewModel = this.viewModel;

        // 0xf covers all four bits, so nothing is read when none are set.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is list, view model or full rebind. For example, a refreshing change alone (0x2)
            // gives 0x2 & 0xd = 0, so the list is not re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nodeMembers
                        viewModelNodeMembers = viewModel.nodeMembers;
                    }
                    // Re-registering every time this branch runs moves the listener to whatever
                    // list the view model now holds, or drops it when the list is null.
                    updateRegistration(0, viewModelNodeMembers);
            }
            // 0xe is refreshing, view model or full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.refreshing;
                    }
                    updateRegistration(1, viewModelRefreshing);


                    // A null view model or flag leaves the value false, so the spinner is switched
                    // off.
                    if (viewModelRefreshing != null) {
                        // read viewModel.refreshing.get()
                        viewModelRefreshingGet = viewModelRefreshing.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0 && viewModelNodeMembers != null) {
            // Skipped when the list is null, so the adapter keeps whatever members it already
            // held.
            BindingAdapters.setNodeMembers(this.memberList, viewModelNodeMembers);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs for any bit in 0xe. For example, dirty 0x2 from a refreshing change re-reads
            // the flag and updates only the spinner.
            this.refreshLayout.setRefreshing(viewModelRefreshingGet);
        }
    }
}
