/*
 * Binds the draggable title row layout: it maps five child views by id plus the root, passes them
 * to AbstractDragTitleBinding and requests a first bind. Nothing is observed, so the flag only
 * marks a pending bind and executeBindings resets it.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class DragTitleBinding extends AbstractDragTitleBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private long pendingFlags;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public DragTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 6 slots: the root at 0 and the five ids from the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, DragTitleBinding.includes, DragTitleBinding.sViewsWithIds));
    }

    private DragTitleBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Slots follow sViewsWithIds: 1 top indicator, 2 icon, 3 title, 4 the desc_tv view that
        // becomes the size field, 5 bottom indicator, and 0 the root.
        super(bindingComponent, view, 0, (View) os[5], (TextView) os[4], (ImageView) os[2], (RelativeLayout) os[0], (TextView) os[3], (View) os[1]);
        this.pendingFlags = -1;
        this.container.setTag(null);
        setRootTag(view);
        // Turns the initial -1 into 1 and requests the first bind.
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
        // No observables are registered, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.pendingFlags;
            // Clearing under the lock makes hasPendingBindings false after the bind.
            this.pendingFlags = 0;
        }
    }

    static {
        // Runs once at class initialisation, before mapBindings reads the map.
        sViewsWithIds.put(R.id.top_drag_indicator, 1);
        sViewsWithIds.put(R.id.icon_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.desc_tv, 4);
        sViewsWithIds.put(R.id.bottom_drag_indicator, 5);
    }
}
