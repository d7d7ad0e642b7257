/*
 * Holds the views of a draggable document row as public final fields for binding subclasses: top
 * and bottom drag indicators, title, content and description text, a document image, an icon and
 * the enclosing relative layout. A concrete subclass locates the views and hands them to the
 * constructor.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractDocDragItemBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDragIndicator;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topDragIndicator;

    /**
     * Several fields are renamed from their parameters: contentText becomes content, descText
     * desc, docImageView image, rootLayout container and titleText title.
     */
    protected AbstractDocDragItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View bottomDragIndicator, TextView contentText, TextView descText, ImageView docImageView, ImageView iconImage, RelativeLayout rootLayout, TextView titleText, View topDragIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDragIndicator = bottomDragIndicator;
        this.content = contentText;
        this.desc = descText;
        this.image = docImageView;
        this.iconImage = iconImage;
        this.container = rootLayout;
        this.title = titleText;
        this.topDragIndicator = topDragIndicator;
    }
}
