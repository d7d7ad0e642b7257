/*
 * Binds a six-slot card layout. mapBindings fills the slots from the id table, and the private
 * constructor passes five named views and the root CardView to CardItemBindingBase before tagging
 * the root with this binding. With no variables, executeBindings has nothing to set and only
 * consumes the dirty flags.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;

public class CardItemBinding extends CardItemBindingBase  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 5 hold the avatar, team logo, name, path and add views; slot 0 is the root,
        // which gives the size of 6 used in the constructor.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.avatar_iv, 1);
        viewsWithIds.put(R.id.team_logo, 2);
        viewsWithIds.put(R.id.name_tv, 3);
        viewsWithIds.put(R.id.path_tv, 4);
        viewsWithIds.put(R.id.add_tv, 5);
    }

    private long dirtyFlags = -1;

    public CardItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private CardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the layout's view types: slot 2 must be a TeamIconView and slot 0 a
        // CardView, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.CardView) bindings[0]
            , (com.lanvaza.thoughts.widget.TeamIconView) bindings[2]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
