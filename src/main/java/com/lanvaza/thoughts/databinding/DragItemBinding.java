/*
 * Exposes a draggable folder-list child row as public final fields: two drag indicator views, a
 * container and two texts. The class declares no variables. A subclass passes the views to the
 * protected constructor, which calls ViewDataBinding first and then stores them.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for a child row of the folder list that can be dragged (item_folder_child).
 */
public abstract class DragItemBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so any widget can fill this slot.
     */
    @NonNull
    public final View bottomDragIndicator;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topDragIndicator;

    /**
     * Parameters are in alphabetical order (bottom indicator, container, count, title, top
     * indicator) rather than layout order, and the subclass follows that.
     */
    protected DragItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View bottomDragIndicator
        , LinearLayout container
        , TextView count
        , TextView title
        , View topDragIndicator
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDragIndicator = bottomDragIndicator;
        this.container = container;
        this.count = count;
        this.title = title;
        this.topDragIndicator = topDragIndicator;
    }
}
