/*
 * Groups the twelve views of a member item layout as public final fields set once in the
 * constructor: three check boxes, five text views, three relative layouts and a linear root. No
 * binding variables are declared, so the base class holds only view references for a subclass or
 * caller to fill.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class MemberItemBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckBox firstCheckBox;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final CheckBox secondCheckBox;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final CheckBox thirdCheckBox;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView thirdSubText;
    @NonNull
    public final RelativeLayout fourthLayout;
    @NonNull
    public final TextView fourthText;
    /**
     * Unlike the shown subclasses in this package, which keep their root layout private, this
     * class exposes it as a public field.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Argument order is not uniform: for the first row the layout comes before the text, but for
     * the second the text comes before the layout. Callers must follow this exact signature,
     * because every argument is positional and several share a type.
     */
    protected MemberItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox firstCheckBox
        , RelativeLayout firstLayout
        , TextView firstText
        , CheckBox secondCheckBox
        , TextView secondText
        , RelativeLayout secondLayout
        , CheckBox thirdCheckBox
        , TextView thirdText
        , TextView thirdSubText
        , RelativeLayout fourthLayout
        , TextView fourthText
        , LinearLayout rootLayout
    ) {
        // ViewDataBinding sizes its table of observable registrations from localFieldCount, so it
        // must match the slot numbers a subclass later passes to updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondCheckBox = secondCheckBox;
        this.secondText = secondText;
        this.secondLayout = secondLayout;
        this.thirdCheckBox = thirdCheckBox;
        this.thirdText = thirdText;
        this.thirdSubText = thirdSubText;
        this.fourthLayout = fourthLayout;
        this.fourthText = fourthText;
        this.rootLayout = rootLayout;
    }
}
