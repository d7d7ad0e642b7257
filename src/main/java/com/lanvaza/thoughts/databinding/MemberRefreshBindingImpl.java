/*
 * Binds a MemberListViewModel to a RecyclerView and a SwipeRefreshLayout. The model's members list
 * goes to BindingAdapters.setWorkspaceMembers, and its refreshing flag goes to setRefreshing. Each
 * source has an observed slot (0 members, 1 refreshing, 2 the model) and a dirty bit (1, 2, 4),
 * and bit 8 requests a full refresh. setViewModel and the onChange handlers only set bits under
 * the lock and request a rebind. executeBindings later takes and clears the bits in one step and
 * updates only the views whose sources changed.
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

import com.lanvaza.thoughts.member.list.MemberListViewModel;
import com.lanvaza.thoughts.model.WorkspaceMember;

public class MemberRefreshBindingImpl extends MemberRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 8 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public MemberRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no ids or includes, so the two views come from their binding tags; the
        // constructor reads slot 0 as the SwipeRefreshLayout and slot 1 as the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MemberRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of observed slots used with updateRegistration, not the number of
        // views.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[1]
                , (SwipeRefreshLayout) bindings[0]
        );
        // Clears the binding tags on the views now that they are mapped.
        this.memberList.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Forces a first executeBindings that fills both views, because bit 8 passes both the 0xd
        // and 0xe checks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 8 lies inside both masks 0xd and 0xe, so it redraws the list and the refresh
                // indicator.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MemberListViewModel viewModel) {
        // Slot 2 watches the model object, so a whole-object change it reports reaches
        // onChangeViewModel; passing null drops the previous listener.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in both masks, so a new model re-reads both its members and its refreshing
            // fields.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateRegistration, and each case casts to the
        // type kept in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeMembers((android.databinding.ObservableList<WorkspaceMember>) object, fieldId);
            case 1 :
                return onChangeSwipeRefreshing((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((MemberListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMembers(android.databinding.ObservableList<WorkspaceMember> Members, int fieldId) {
        // Only BR._all marks the members dirty. Any other id is ignored and requests no rebind.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwipeRefreshing(ObservableBoolean SwipeRefreshing, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(MemberListViewModel ViewModel, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under the same lock means a change that arrives while
            // the views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<WorkspaceMember> membersGet = null;
        boolean swipeRefreshingGet = false;
        MemberListViewModel viewModel = this.viewModel;
        ObservableBoolean swipeRefreshing = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers members, model and full refresh. Example: if only the refreshing flag
            // changed, dirtyFlags is 2, so 2 & 0xd is 0 and the list is left alone, while 2 & 0xe
            // passes and only setRefreshing runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.members
                        membersGet = viewModel.members;
                    }
                    // Re-registering slot 0 moves the listener to whatever list the model holds
                    // now, or removes it when there is no model.
                    updateRegistration(0, membersGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.swipeRefreshing
                        swipeRefreshing = viewModel.refreshing;
                    }
                    // Moves the slot 1 listener to the current flag object in the same way.
                    updateRegistration(1, swipeRefreshing);


                    // If there is no model or no flag object, the value stays false and the
                    // indicator is switched off.
                    if (swipeRefreshing != null) {
                        // read viewModel.swipeRefreshing.get()
                        swipeRefreshingGet = swipeRefreshing.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // With no model, a null list is passed on to the adapter.
            BindingAdapters.setWorkspaceMembers(this.memberList, membersGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.swipeRefresh.setRefreshing(swipeRefreshingGet);
        }
    }
}
