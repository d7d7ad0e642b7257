/*
 * Keeps the member screen in step with a WorkspaceMemberViewModel. setViewModel stores the model,
 * and executeBindings reads its loading flag and members list and registers for their changes; the
 * change handlers then set dirty bits so only the affected views update. The bits are 0x1 loading,
 * 0x2 members, 0x4 model and 0x8 full invalidation, all kept in mDirtyFlags under the object's
 * lock. loading drives the refresh spinner, and the members list is handed to
 * WorkspaceMemberListUpdater for the recycler view.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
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
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.workspace.member.WorkspaceMemberListUpdater;
import com.lanvaza.thoughts.workspace.member.WorkspaceMemberViewModel;

public class WorkspaceMemberBindingImpl extends WorkspaceMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 come from these ids. Slots 0 to 2 hold the root, the refresh layout and
        // the recycler, so 5 slots are requested.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.add_tv, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WorkspaceMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WorkspaceMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields match registration ids 0 (loading) and 1 (members). emptyTv receives
        // slot 4, which is the add_tv view.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (Toolbar) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask tested in executeBindings (0xf, 0xd and 0xe), so the
                // first pass reads both observables.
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
    public void setViewModel(@Nullable WorkspaceMemberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new model re-reads and re-registers loading and
            // members. With a null model both reads give null: refreshing turns false and
            // updateMembers receives null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases follow the ids given to updateRegistration. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMembers((ObservableList<WorkspaceMember>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Only BR._all sets a bit: 0x1 here, 0x2 for members. Returning true asks the base class
        // to rebind.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMembers(ObservableList<WorkspaceMember> ViewModelMembers, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        boolean viewModelLoadingGet = false;
        WorkspaceMemberViewModel viewModel = mViewModel;
        ObservableList<WorkspaceMember> viewModelMembers = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means loading, model or invalidate. Example: a loading change alone sets 0x1,
            // which passes 0xd but not 0xe, so only setRefreshing runs.
            if ((dirtyFlags & 0xdL) != 0) {
                        // read viewModel.loading
                        ObservableBoolean viewModelLoading = viewModel != null ? viewModel.loading : null;
                        updateRegistration(0, viewModelLoading);
                        // read viewModel.loading.get()
                        if (viewModelLoading != null) {
                            viewModelLoadingGet = viewModelLoading.get();
                        }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                        // read viewModel.members
                        viewModelMembers = viewModel != null ? viewModel.members : null;
                        // Registering while reading makes later list changes call onFieldChange
                        // with id 1, which sets 0x2.
                        updateRegistration(1, viewModelMembers);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The list, possibly null, is passed again even when it is unchanged, if only the
            // model bit or the invalidation bit is set.
            WorkspaceMemberListUpdater.updateMembers(this.recyclerView, viewModelMembers);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.refreshLayout.setRefreshing(viewModelLoadingGet);
        }
    }
    /**
     * Every bit starts set, and the constructor's invalidateAll narrows the flags to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
