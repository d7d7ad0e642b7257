/*
 * Abstract binding for the member role dialog that holds its six views as final public fields: an
 * admin row and a member row, each with a layout, a label and a check image. The subclass passes
 * the views in from the inflated layout, so callers can reach them without looking them up.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for the member role dialog (frag_dialog_member_role).
 */
public abstract class MemberRoleDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView adminCheckImage;
    @NonNull
    public final LinearLayout adminRoleLayout;
    @NonNull
    public final TextView adminRoleText;
    @NonNull
    public final ImageView memberCheckImage;
    @NonNull
    public final LinearLayout memberRoleLayout;
    @NonNull
    public final TextView memberRoleText;

    /**
     * The parameters are in alphabetical order, not row by row; the subclass maps its bindings
     * slots to this order.
     */
    protected MemberRoleDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView adminCheckImage
        , LinearLayout adminRoleLayout
        , TextView adminRoleText
        , ImageView memberCheckImage
        , LinearLayout memberRoleLayout
        , TextView memberRoleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adminCheckImage = adminCheckImage;
        this.adminRoleLayout = adminRoleLayout;
        this.adminRoleText = adminRoleText;
        this.memberCheckImage = memberCheckImage;
        this.memberRoleLayout = memberRoleLayout;
        this.memberRoleText = memberRoleText;
    }
}
