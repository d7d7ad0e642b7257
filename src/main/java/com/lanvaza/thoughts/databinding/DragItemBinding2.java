/*
 * Binds the draggable item row layout: it maps six child views by id plus the root layout, hands
 * them to AbstractDragItemBinding and requests a first bind. No data is observed, so pendingFlags
 * only marks a pending bind, which executeBindings clears.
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

public class DragItemBinding2 extends AbstractDragItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private long pendingFlags;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public DragItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 7 slots: the root at 0 and the six ids from the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, DragItemBinding2.includes, DragItemBinding2.sViewsWithIds));
    }

    private DragItemBinding2(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Slots follow sViewsWithIds: 1 top indicator, 2 icon, 3 title, 4 content, 5 description,
        // 6 bottom indicator, and 0 the root layout.
        super(bindingComponent, view, 0, (View) os[6], (TextView) os[4], (TextView) os[5], (ImageView) os[2], (RelativeLayout) os[0], (TextView) os[3], (View) os[1]);
        this.pendingFlags = -1;
        this.container.setTag(null);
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
        // No observables are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.pendingFlags;
            // Zeroing under the lock makes hasPendingBindings false once this bind runs.
            this.pendingFlags = 0;
        }
    }

    static {
        // Populated once at class initialisation, before any constructor can use the map.
        sViewsWithIds.put(R.id.top_drag_indicator, 1);
        sViewsWithIds.put(R.id.icon_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.content_tv, 4);
        sViewsWithIds.put(R.id.desc_tv, 5);
        sViewsWithIds.put(R.id.bottom_drag_indicator, 6);
    }
}
