/*
 * Builds a list item binding for a card with an icon, a name, a path and an add label, reusing the
 * ProjectItemBinding parent and its fields. mapBindings fills five slots: the root card in slot 0
 * and four ids in slots 1 to 4. The private constructor passes them in the parent's parameter
 * order. No value is bound; the dirty flags only record a pending rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class SelectTeamItemBindingImpl extends ProjectItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_iv, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
        sViewsWithIds.put(R.id.path_tv, 3);
        sViewsWithIds.put(R.id.add_tv, 4);
    }

    public SelectTeamItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectTeamItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order starts with the add label from slot 4, then the icon from slot 1, the
        // name and path from slots 2 and 3, and the root CardView from slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (CardView) bindings[0]
            );
        // Clears the tag on the inherited cardView field before setRootTag attaches this binding
        // to the root view.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
