/*
 * Exposes a folder row's count, description and title text views as public final fields. A
 * subclass sets them once through the protected constructor after ViewDataBinding is initialised,
 * and no variables are declared.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for a folder row of the folder list (item_folder).
 */
public abstract class FolderItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView title;

    /**
     * Parameters are in alphabetical order (count, desc, title), which is the reverse of the
     * layout order.
     */
    protected FolderItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView count
        , TextView desc
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.desc = desc;
        this.title = title;
    }
}
