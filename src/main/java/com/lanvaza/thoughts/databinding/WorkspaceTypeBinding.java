/*
 * Holds references to the workspace type layout's views: an organization option and a private
 * option, each a RelativeLayout with an icon, a text and a mark icon. No variables are declared,
 * so code that holds the binding sets their state directly. A subclass supplies all eight views
 * through the protected constructor.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class WorkspaceTypeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView orgIcon;
    @NonNull
    public final android.widget.RelativeLayout orgLayout;
    @NonNull
    public final android.widget.ImageView orgMarkIcon;
    @NonNull
    public final android.widget.TextView orgText;
    @NonNull
    public final android.widget.ImageView privateIcon;
    @NonNull
    public final android.widget.RelativeLayout privateLayout;
    @NonNull
    public final android.widget.ImageView privateMarkIcon;
    @NonNull
    public final android.widget.TextView privateText;

    protected WorkspaceTypeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView orgIcon
        , android.widget.RelativeLayout orgLayout
        , android.widget.ImageView orgMarkIcon
        , android.widget.TextView orgText
        , android.widget.ImageView privateIcon
        , android.widget.RelativeLayout privateLayout
        , android.widget.ImageView privateMarkIcon
        , android.widget.TextView privateText
    ) {
        // Fields are assigned in parameter order; a subclass must pass the views in that order,
        // which differs from their slot order in the subclass.
        super(bindingComponent, root, localFieldCount);
        this.orgIcon = orgIcon;
        this.orgLayout = orgLayout;
        this.orgMarkIcon = orgMarkIcon;
        this.orgText = orgText;
        this.privateIcon = privateIcon;
        this.privateLayout = privateLayout;
        this.privateMarkIcon = privateMarkIcon;
        this.privateText = privateText;
    }
}
