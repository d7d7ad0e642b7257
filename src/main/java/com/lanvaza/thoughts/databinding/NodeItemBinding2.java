/*
 * Declares the abstract binding for a tree-node row, exposing ten of its views as public final
 * fields: the outer and inner layouts, the node icon with its frame, the name text, three small
 * icons, and drag indicators above and below. The constructor forwards the first three arguments
 * to ViewDataBinding and stores each view unchanged. NodeItemBindingImpl2 supplies them as casts
 * from its bindings array.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class NodeItemBinding2 extends ViewDataBinding {
    /**
     * Typed as a plain View, so any view class in that layout position passes the subclass's cast.
     */
    @NonNull
    public final View bottomDragIndicator;
    @NonNull
    public final ImageView caretIcon;
    @NonNull
    public final ImageView lockIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final FrameLayout nodeIconLayout;
    @NonNull
    public final ImageView nodeIcon;
    /**
     * Filled from slot 0, the one slot that NodeItemBindingImpl2's id table does not assign.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final View topDragIndicator;

    /**
     * The argument order here sets the order of the casts in NodeItemBindingImpl2; changing a
     * parameter means changing the matching cast.
     */
    protected NodeItemBinding2(DataBindingComponent _bindingComponent, View _root,
                               int _localFieldCount, View bottomDragIndicator, ImageView caretIcon,
                               ImageView lockIcon, ImageView shareIcon, RelativeLayout itemLayout,
                               TextView nameText, FrameLayout nodeIconLayout, ImageView nodeIcon,
                               FrameLayout rootLayout, View topDragIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDragIndicator = bottomDragIndicator;
        this.caretIcon = caretIcon;
        this.lockIcon = lockIcon;
        this.shareIcon = shareIcon;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
        this.nodeIconLayout = nodeIconLayout;
        this.nodeIcon = nodeIcon;
        this.rootLayout = rootLayout;
        this.topDragIndicator = topDragIndicator;
    }

}
