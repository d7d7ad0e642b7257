/*
 * Holds the views of a draggable title row for binding subclasses: drag indicators above and
 * below, an icon, a title, a second text view and the enclosing relative layout.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractDragTitleBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDragIndicator;
    @NonNull
    public final TextView size;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topDragIndicator;

    /**
     * descText is stored as size and iconImage as icon, so code reading the second text view must
     * use the size field.
     */
    protected AbstractDragTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View bottomDragIndicator, TextView descText, ImageView iconImage, RelativeLayout rootLayout, TextView titleText, View topDragIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDragIndicator = bottomDragIndicator;
        this.size = descText;
        this.icon = iconImage;
        this.container = rootLayout;
        this.title = titleText;
        this.topDragIndicator = topDragIndicator;
    }
}
