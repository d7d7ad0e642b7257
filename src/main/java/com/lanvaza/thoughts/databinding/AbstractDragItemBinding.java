/*
 * Holds the views of a draggable item row as public final fields for binding subclasses: top and
 * bottom drag indicators, title, content and description text, an icon and the enclosing relative
 * layout. A subclass finds the views and passes them in.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractDragItemBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDragIndicator;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topDragIndicator;

    /**
     * Parameters are stored under shorter field names: contentText as content, descText as desc,
     * rootLayout as container and titleText as title.
     */
    protected AbstractDragItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View bottomDragIndicator, TextView contentText, TextView descText, ImageView iconImage, RelativeLayout rootLayout, TextView titleText, View topDragIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDragIndicator = bottomDragIndicator;
        this.content = contentText;
        this.desc = descText;
        this.iconImage = iconImage;
        this.container = rootLayout;
        this.title = titleText;
        this.topDragIndicator = topDragIndicator;
    }
}
