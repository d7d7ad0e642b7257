/*
 * Holds typed references to the entries of a folder menu: a collaborators row, copy-link, delete,
 * favorite and rename texts, and the enclosing LinearLayout. No variables are bound, so each field
 * is assigned once here, and callers work with the views directly through these final fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractFolderMenuBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout collaboratorsLayout;

    @NonNull
    public final TextView copyFolderLinkTv;

    @NonNull
    public final TextView deleteTv;

    /**
     * Also the layout's root view; FolderMenuBinding clears its tag once construction is done.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView favoriteTv;

    @NonNull
    public final TextView renameTv;

    protected AbstractFolderMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout collaboratorsLayout
            , TextView copyFolderLinkTv
            , TextView deleteTv
            , LinearLayout rootLayout
            , TextView favoriteTv
            , TextView renameTv
    ) {
        // Subclasses pass 0 here because this layout watches no observable values.
        super(bindingComponent, root, localFieldCount);
        this.collaboratorsLayout = collaboratorsLayout;
        this.copyFolderLinkTv = copyFolderLinkTv;
        this.deleteTv = deleteTv;
        this.rootLayout = rootLayout;
        this.favoriteTv = favoriteTv;
        this.renameTv = renameTv;
    }
}
