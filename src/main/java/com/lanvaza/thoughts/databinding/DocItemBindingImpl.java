/*
 * Binds a document item layout by pulling its card and three child views out of the inflated tree
 * and handing them to DocItemBinding. The static id table decides which array slot each child
 * lands in, and the constructor then casts each slot to its view type. No expressions are bound,
 * so the dirty flag only records whether a rebind was requested since the last executeBindings().
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class DocItemBindingImpl extends DocItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 3; slot 0 is left for the root card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doc_iv, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.content_tv, 3);
    }
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public DocItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DocItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, so slot 3 (content) goes first and
        // slot 0 (card) third.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (CardView) bindings[0]
            , (TextView) bindings[2]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // reports whether bindings are pending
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // clears the dirty flags; this layout binds no expressions
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
