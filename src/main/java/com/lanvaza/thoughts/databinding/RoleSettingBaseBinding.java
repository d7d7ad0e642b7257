/*
 * Holds the views of the role settings screen as final fields in five groups: all, edit, read
 * only, remove and exit. Each group has a row RelativeLayout, a title TextView and a CheckBox. The
 * all, edit and read only groups also have a description TextView, making 18 views. The subclass
 * finds them and passes them to the protected constructor, which forwards the root and observable
 * count to ViewDataBinding and stores each one. Nothing here reads or changes their state.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;

public abstract class RoleSettingBaseBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.CheckBox allCheckBox;
    @NonNull
    public final android.widget.TextView allDescText;
    @NonNull
    public final android.widget.RelativeLayout allLayout;
    @NonNull
    public final android.widget.TextView allText;
    @NonNull
    public final android.widget.CheckBox editCheckBox;
    @NonNull
    public final android.widget.TextView editDescText;
    @NonNull
    public final android.widget.RelativeLayout editLayout;
    @NonNull
    public final android.widget.TextView editText;
    /**
     * The exit and remove groups have no description text, so each has three fields.
     */
    @NonNull
    public final android.widget.CheckBox exitCheckBox;
    @NonNull
    public final android.widget.RelativeLayout exitLayout;
    @NonNull
    public final android.widget.TextView exitText;
    @NonNull
    public final android.widget.CheckBox readOnlyCheckBox;
    @NonNull
    public final android.widget.TextView readOnlyDescText;
    @NonNull
    public final android.widget.RelativeLayout readOnlyLayout;
    @NonNull
    public final android.widget.TextView readOnlyText;
    @NonNull
    public final android.widget.CheckBox removeCheckBox;
    @NonNull
    public final android.widget.RelativeLayout removeLayout;
    @NonNull
    public final android.widget.TextView removeText;

    /**
     * Parameters follow the field order, not on-screen position, and a subclass must pass each
     * view in this order. Swapping two views of the same type, such as two TextViews, still
     * compiles but stores the wrong view in each field.
     */
    protected RoleSettingBaseBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.CheckBox allCheckBox
        , android.widget.TextView allDescText
        , android.widget.RelativeLayout allLayout
        , android.widget.TextView allText
        , android.widget.CheckBox editCheckBox
        , android.widget.TextView editDescText
        , android.widget.RelativeLayout editLayout
        , android.widget.TextView editText
        , android.widget.CheckBox exitCheckBox
        , android.widget.RelativeLayout exitLayout
        , android.widget.TextView exitText
        , android.widget.CheckBox readOnlyCheckBox
        , android.widget.TextView readOnlyDescText
        , android.widget.RelativeLayout readOnlyLayout
        , android.widget.TextView readOnlyText
        , android.widget.CheckBox removeCheckBox
        , android.widget.RelativeLayout removeLayout
        , android.widget.TextView removeText
    ) {
        // The views are stored only after super returns, and each final field is set exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.allCheckBox = allCheckBox;
        this.allDescText = allDescText;
        this.allLayout = allLayout;
        this.allText = allText;
        this.editCheckBox = editCheckBox;
        this.editDescText = editDescText;
        this.editLayout = editLayout;
        this.editText = editText;
        this.exitCheckBox = exitCheckBox;
        this.exitLayout = exitLayout;
        this.exitText = exitText;
        this.readOnlyCheckBox = readOnlyCheckBox;
        this.readOnlyDescText = readOnlyDescText;
        this.readOnlyLayout = readOnlyLayout;
        this.readOnlyText = readOnlyText;
        this.removeCheckBox = removeCheckBox;
        this.removeLayout = removeLayout;
        this.removeText = removeText;
    }

}
