/*
 * Binds the card layout: at construction it finds the card root and four child views by id, hands
 * them to AbstractCardBinding and requests a first bind. No data or observables are wired in, so
 * pendingFlags only records that a bind is due and executeBindings just clears it.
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

public class CardBinding extends AbstractCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private long pendingFlags;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public CardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 5 is the slot count: the root plus the four ids registered in the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, CardBinding.includes, CardBinding.sViewsWithIds));
    }

    private CardBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Slots follow sViewsWithIds: 1 icon, 2 name, 3 email, 4 role, and 0 the root card.
        super(bindingComponent, view, 0, (TextView) os[3], (AppCompatImageView) os[1], (TextView) os[2], (TextView) os[4], (CardView) os[0]);
        this.pendingFlags = -1;
        this.cardRoot.setTag(null);
        setRootTag(view);
        // Replaces the -1 with 1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.pendingFlags;
            // Reading and zeroing the flags under the lock makes hasPendingBindings report false
            // once a bind has run.
            this.pendingFlags = 0;
        }
    }

    static {
        // Runs once at class initialisation, before any constructor can call mapBindings with this
        // map.
        sViewsWithIds.put(R.id.icon_iv, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
        sViewsWithIds.put(R.id.email_tv, 3);
        sViewsWithIds.put(R.id.role_tv, 4);
    }
}
