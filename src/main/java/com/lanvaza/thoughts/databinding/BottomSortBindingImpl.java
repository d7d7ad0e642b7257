/*
 * Concrete binding for the sort sheet. Two setters store the listener and the selected value, set
 * dirty bits and request a rebind; executeBindings then reads those bits to update checked icons
 * and attach click listeners. The bits are 0x1 for the callback, 0x2 for the sort value and 0x4
 * for a full invalidation, and mDirtyFlags is shared by setters and executeBindings under the
 * object's lock. Clicks arrive through two PositionClickListener instances tagged 1 and 2, and
 * onPositionClick routes them to the current callback.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.listener.PositionClickListener;
import com.lanvaza.thoughts.workspace.WorkspaceBinding;
import com.lanvaza.thoughts.workspace.index.DocumentsSortBy;
import com.lanvaza.thoughts.workspace.index.SortDialogFragment;

public class BottomSortBindingImpl extends BottomSortBinding implements PositionClickListener.OnPositionClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts R.id.title in slot 3 of the array that mapBindings fills, and the constructor
        // passes that view to the base class as byNameTv.
        sViewsWithIds.put(R.id.title, 3);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView sortTitleTv;
    @Nullable
    private final View.OnClickListener byNameListener;
    @Nullable
    private final View.OnClickListener byDateListener;

    public BottomSortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BottomSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, slot 1 becomes byDateTv, slot 2 becomes sortTitleTv
        // and slot 3 becomes byNameTv.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
        );
        this.byDateTv.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sortTitleTv = (TextView) bindings[2];
        this.sortTitleTv.setTag(null);
        setRootTag(root);
        // onPositionClick switches on these ids: 2 for the listener later set on sortTitleTv and 1
        // for the one set on byDateTv.
        this.byNameListener = new PositionClickListener(this, 2);
        this.byDateListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags instead of ORing into them. 0x4 alone still
                // passes every mask in executeBindings (0x6 and 0x4), so every bound view is
                // refreshed.
                mDirtyFlags = 0x4L;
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
    public void setSortCallback(@Nullable SortDialogFragment.SortListener SortCallback) {
        this.sortCallback = SortCallback;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1. The callback is read at click time in
            // onPositionClick, so a new listener takes effect without a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.sortCallback);
        super.requestRebind();
    }
    @Override
    public void setSortValue(@Nullable String SortValue) {
        this.selectedSortValue = SortValue;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6, so the next pass recomputes both checked icons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.sortValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets bits for a later pass and they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SortDialogFragment.SortListener sortCallback = this.sortCallback;
        boolean sortCallbackBYDATEEquals = false;
        boolean sortCallbackBYNAMEEquals = false;
        java.lang.String sortCallbackBYDATE = null;
        java.lang.String sortCallbackBYNAME = null;
        java.lang.String sortValue = selectedSortValue;

        // Example: if sortValue equals BY_DATE's value, BYDATEEquals is true and BYNAMEEquals is
        // false. TextUtils.equals treats two nulls as equal.
        if ((dirtyFlags & 0x6L) != 0) {

                        // read DocumentsSortBy.BY_NAME.getValue()
                        sortCallbackBYNAME = DocumentsSortBy.BY_NAME.getValue();
                        // read DocumentsSortBy.BY_DATE.getValue()
                        sortCallbackBYDATE = DocumentsSortBy.BY_DATE.getValue();


                        // read TextUtils.equals(sortCallbackBYNAME, sortValue)
                        sortCallbackBYNAMEEquals = TextUtils.equals(sortCallbackBYNAME, sortValue);
                        // read TextUtils.equals(sortCallbackBYDATE, sortValue)
                        sortCallbackBYDATEEquals = TextUtils.equals(sortCallbackBYDATE, sortValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // sortTitleTv shows the check for the BY_DATE value and byDateTv shows it for the
            // BY_NAME value, which matches the sort each view reports in onPositionClick.
            WorkspaceBinding.setCheckedIcon(this.sortTitleTv, sortCallbackBYDATEEquals);
            WorkspaceBinding.setCheckedIcon(this.byDateTv, sortCallbackBYNAMEEquals);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are set only on a full invalidation (0x4), because the listener fields are
            // final and never change after construction.
            this.byDateTv.setOnClickListener(this.byDateListener);
            this.sortTitleTv.setOnClickListener(this.byNameListener);
        }
    }
    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {
        SortDialogFragment.SortListener sortCallback = this.sortCallback;
        boolean sortCallbackNotNull = false;


        // Id 2 (sortTitleTv) reports BY_DATE and id 1 (byDateTv) reports BY_NAME. Any other id, or
        // a null callback, does nothing.
        switch(sourceId) {
            case 2: {

                sortCallbackNotNull = (sortCallback) != (null);
                if (sortCallbackNotNull) {
                    sortCallback.onSortSelected(DocumentsSortBy.BY_DATE);
                }
                break;
            }
            case 1: {

                sortCallbackNotNull = (sortCallback) != (null);
                if (sortCallbackNotNull) {
                    sortCallback.onSortSelected(DocumentsSortBy.BY_NAME);
                }
                break;
            }
        }
    }
    /**
     * Every bit starts set, and the constructor's invalidateAll narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
