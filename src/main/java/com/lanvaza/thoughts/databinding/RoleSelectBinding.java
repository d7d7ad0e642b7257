/*
 * Declares the abstract binding for a layout with two header texts and four option groups. Each
 * group has a RelativeLayout, a title TextView, a description TextView and a CheckBox, and all
 * eighteen views are exposed as final public fields. There is no view model and no setter.
 * RoleSelectBindingImpl looks every view up by id and passes it to the constructor.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RoleSelectBinding extends ViewDataBinding {

    @NonNull
    public final TextView inheritedRoleHeader;

    @NonNull
    public final TextView newRoleHeader;

    /**
     * The all, edit, inherited and read-only groups each list their fields in the same order
     * (CheckBox, description, layout, title), and the constructor parameters repeat that order.
     */
    @NonNull
    public final CheckBox allRoleCheckBox;

    @NonNull
    public final TextView allRoleDesc;

    @NonNull
    public final RelativeLayout allRoleLayout;

    @NonNull
    public final TextView allRoleTitle;

    @NonNull
    public final CheckBox editRoleCheckBox;

    @NonNull
    public final TextView editRoleDesc;

    @NonNull
    public final RelativeLayout editRoleLayout;

    @NonNull
    public final TextView editRoleTitle;

    @NonNull
    public final CheckBox inheritedRoleCheckBox;

    @NonNull
    public final TextView inheritedRoleDesc;

    @NonNull
    public final RelativeLayout inheritedRoleLayout;

    @NonNull
    public final TextView inheritedRoleTitle;

    @NonNull
    public final CheckBox readOnlyRoleCheckBox;

    @NonNull
    public final TextView readOnlyRoleDesc;

    @NonNull
    public final RelativeLayout readOnlyRoleLayout;

    @NonNull
    public final TextView readOnlyRoleTitle;

    /**
     * The parameters are positional and many share a type, so swapping two TextView arguments
     * still compiles but stores the wrong views; RoleSelectBindingImpl has to supply them in
     * exactly this order.
     */
    protected RoleSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView inheritedRoleHeader, TextView newRoleHeader, CheckBox allRoleCheckBox
            , TextView allRoleDesc, RelativeLayout allRoleLayout, TextView allRoleTitle
            , CheckBox editRoleCheckBox, TextView editRoleDesc, RelativeLayout editRoleLayout
            , TextView editRoleTitle, CheckBox inheritedRoleCheckBox, TextView inheritedRoleDesc
            , RelativeLayout inheritedRoleLayout, TextView inheritedRoleTitle
            , CheckBox readOnlyRoleCheckBox, TextView readOnlyRoleDesc
            , RelativeLayout readOnlyRoleLayout, TextView readOnlyRoleTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inheritedRoleHeader = inheritedRoleHeader;
        this.newRoleHeader = newRoleHeader;
        this.allRoleCheckBox = allRoleCheckBox;
        this.allRoleDesc = allRoleDesc;
        this.allRoleLayout = allRoleLayout;
        this.allRoleTitle = allRoleTitle;
        this.editRoleCheckBox = editRoleCheckBox;
        this.editRoleDesc = editRoleDesc;
        this.editRoleLayout = editRoleLayout;
        this.editRoleTitle = editRoleTitle;
        this.inheritedRoleCheckBox = inheritedRoleCheckBox;
        this.inheritedRoleDesc = inheritedRoleDesc;
        this.inheritedRoleLayout = inheritedRoleLayout;
        this.inheritedRoleTitle = inheritedRoleTitle;
        this.readOnlyRoleCheckBox = readOnlyRoleCheckBox;
        this.readOnlyRoleDesc = readOnlyRoleDesc;
        this.readOnlyRoleLayout = readOnlyRoleLayout;
        this.readOnlyRoleTitle = readOnlyRoleTitle;
    }
}
