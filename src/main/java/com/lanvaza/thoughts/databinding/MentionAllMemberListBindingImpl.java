/*
 * Binds a MentionAllMemberListViewModel to a member RecyclerView by passing the model's members
 * list to MentionBindingAdapters.setMembers. Only one slot is observed: slot 0, for the list. The
 * model itself is stored but not registered, so a new model arrives only through setViewModel and
 * its dirty bit 2. Bit 1 marks a list change and bit 4 a full refresh, and the single mask 0x7
 * means any of them re-reads and rebinds the list.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.comment.member.MentionAllMemberListViewModel;
import com.lanvaza.thoughts.comment.member.MentionBindingAdapters;
import com.lanvaza.thoughts.model.WorkspaceMember;

public class MentionAllMemberListBindingImpl extends MentionAllMemberListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header is found by id into slot 2 and passed to the base class as
        // recyclerViewHeader; it gets no setTag call here.
        sViewsWithIds.put(R.id.recycler_view_header, 2);
    }

    @NonNull
    private final FrameLayout container;

    private long mDirtyFlags = -1L;

    public MentionAllMemberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MentionAllMemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, matching updateRegistration(0, ...) as the only registration.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
                , (RecyclerViewHeader) bindings[2]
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
            // Bit 4 is inside the mask 0x7, so the first pass binds the list.
            mDirtyFlags = 4L;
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
    public void setViewModel(@Nullable MentionAllMemberListViewModel viewModel) {
        // There is no updateRegistration for the model, so changes the model object reports do not
        // reach onFieldChange; only its members list is watched.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one ever registered, so any other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeMembers((android.databinding.ObservableList<WorkspaceMember>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMembers(android.databinding.ObservableList<WorkspaceMember> Members, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<WorkspaceMember> membersGet = null;
        MentionAllMemberListViewModel viewModel = this.viewModel;

        // All three bits are in 0x7. Example: the list reports a change, dirtyFlags becomes 1, 1 &
        // 0x7 passes, and the list is re-read, re-registered and passed to setMembers again.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.members
                membersGet = viewModel.members;
            }
            // Moves the slot 0 listener to the model's current list, or removes it when there is
            // no model.
            updateRegistration(0, membersGet);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model, a null list is passed on.
            MentionBindingAdapters.setMembers(this.memberList, membersGet);
        }
    }
}
