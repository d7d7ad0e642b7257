/*
 * Binds a MemberListViewModel to a member RecyclerView inside a FrameLayout. The model's isEmpty
 * flag sets the list's visibility, and its searchResults list goes to
 * BindingAdapters.setWorkspaceMemberList. Slots 0, 1 and 2 observe isEmpty, searchResults and the
 * model, marked by dirty bits 1, 2 and 4, and bit 8 requests a full refresh. The titleText view is
 * mapped, but executeBindings never writes to it.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.member.list.MemberListViewModel;
import com.lanvaza.thoughts.model.WorkspaceMember;

public class MemberTextListBindingImpl extends MemberTextListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view with this id is placed in slot 2 of the mapped array, which the constructor
        // passes on as titleText.
        sViewsWithIds.put(R.id.content_tv, 2);
    }

    /**
     * The root view from slot 0; it is kept here only so that its tag can be cleared.
     */
    @NonNull
    private final FrameLayout container;

    private long mDirtyFlags = -1L;

    public MemberTextListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three entries: the root, the tagged list and the text view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MemberTextListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.memberList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in both masks 0xd and 0xe, so it refreshes the visibility and the list
            // contents.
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
        // Slot 2 watches the model itself, and passing null removes the previous listener.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers differ from MemberRefreshBindingImpl: here 0 is the visibility flag and
        // 1 is the list.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeMembers((android.databinding.ObservableList<WorkspaceMember>) object, fieldId);
            case 2:
                return onChangeViewModel((MemberListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        // Only BR._all marks visible dirty. Other ids request no rebind.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMembers(android.databinding.ObservableList<WorkspaceMember> Members, int fieldId) {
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
            // Reading and clearing the flags under one lock keeps any change made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean visible = null;
        int visibleViewGONEViewVISIBLE = 0;
        boolean visibleGet = false;
        android.databinding.ObservableList<WorkspaceMember> membersGet = null;
        MemberListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the visibility flag, the model and a full refresh.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.visible
                    visible = viewModel.isEmpty;
                }
                // Moves the slot 0 listener to the model's current flag object, or drops it when
                // there is none.
                updateRegistration(0, visible);


                if (visible != null) {
                    // read viewModel.visible.get()
                    visibleGet = visible.get();
                }
                // Example: when the model's isEmpty holds true, the list gets View.GONE; when it
                // is false or there is no model, visibleGet stays false and the list gets
                // View.VISIBLE.
                if((dirtyFlags & 0xdL) != 0) {
                    if(visibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.visible.get() ? View.GONE : View.VISIBLE
                visibleViewGONEViewVISIBLE = ((visibleGet) ? (View.GONE) : (View.VISIBLE));
            }
            // 0xe covers searchResults, the model and a full refresh, so a change to only the
            // visibility flag (bit 1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.workspaceMembers
                    membersGet = viewModel.searchResults;
                }
                // Moves the slot 1 listener to the current results list, or removes it when there
                // is no model.
                updateRegistration(1, membersGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Only the visibility is written here; the adapter list is touched only when bit 2, 4
            // or 8 was set.
            this.memberList.setVisibility(visibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no model, null is passed on to the adapter.
            BindingAdapters.setWorkspaceMemberList(this.memberList, membersGet);
        }
    }
}
