/*
 * Holds references to the member-role options layout: three rows for admin, member and remove,
 * each a FrameLayout with a TextView and a selection icon, plus the root LinearLayout. No
 * variables are declared, so callers change the rows directly through these final fields. A
 * subclass supplies the views through the protected constructor, in the order of its parameters.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class MemberRoleOptionsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout adminFrame;
    @NonNull
    public final android.widget.TextView adminText;
    @NonNull
    public final android.widget.FrameLayout memberFrame;
    @NonNull
    public final android.widget.TextView memberText;
    @NonNull
    public final android.widget.FrameLayout removeFrame;
    @NonNull
    public final android.widget.TextView removeText;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView selectAdminIcon;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView selectMemberIcon;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView selectRemoveIcon;

    protected MemberRoleOptionsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout adminFrame
        , android.widget.TextView adminText
        , android.widget.FrameLayout memberFrame
        , android.widget.TextView memberText
        , android.widget.FrameLayout removeFrame
        , android.widget.TextView removeText
        , android.widget.LinearLayout rootLayout
        , android.support.v7.widget.AppCompatImageView selectAdminIcon
        , android.support.v7.widget.AppCompatImageView selectMemberIcon
        , android.support.v7.widget.AppCompatImageView selectRemoveIcon
    ) {
        // localFieldCount is passed on unchanged; it sizes the observable slots the superclass can
        // track, and the subclass in this package passes 0.
        super(bindingComponent, root, localFieldCount);
        this.adminFrame = adminFrame;
        this.adminText = adminText;
        this.memberFrame = memberFrame;
        this.memberText = memberText;
        this.removeFrame = removeFrame;
        this.removeText = removeText;
        // rootLayout is the layout's root view; the subclass takes it from binding slot 0.
        this.rootLayout = rootLayout;
        this.selectAdminIcon = selectAdminIcon;
        this.selectMemberIcon = selectMemberIcon;
        this.selectRemoveIcon = selectRemoveIcon;
    }
}
