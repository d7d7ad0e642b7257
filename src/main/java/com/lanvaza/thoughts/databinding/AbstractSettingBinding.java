/*
 * Declares the settings screen binding: thirteen view references held as public final fields, plus
 * a nullable SettingViewModel handed in through setViewModel. The views are fixed at construction.
 * Only the view model can change afterwards, and the concrete subclass decides how such a change
 * reaches the views.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.setting.SettingViewModel;

public abstract class AbstractSettingBinding extends ViewDataBinding {
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final TextView label;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final CardView thirdCard;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView statusText;
    /**
     * Protected and non-final because it is assigned after construction. It holds null until
     * setViewModel is called.
     */
    protected SettingViewModel viewModel;

    /**
     * Several parameters share a type: three CardViews and five TextViews, with nameText and
     * emailText adjacent. A swapped argument still compiles but binds the wrong view, so the order
     * must match the field list exactly.
     */
    protected AbstractSettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CardView firstCard
            , TextView titleText
            , AppBarLayout appBar
            , ImageButton backButton
            , CoordinatorLayout coordinator
            , CardView secondCard
            , TextView label
            , AppCompatButton actionButton
            , CardView thirdCard
            , TextView nameText
            , TextView emailText
            , ImageView avatar
            , TextView statusText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.firstCard = firstCard;
        this.titleText = titleText;
        this.appBar = appBar;
        this.backButton = backButton;
        this.coordinator = coordinator;
        this.secondCard = secondCard;
        this.label = label;
        this.actionButton = actionButton;
        this.thirdCard = thirdCard;
        this.nameText = nameText;
        this.emailText = emailText;
        this.avatar = avatar;
        this.statusText = statusText;
    }

    /**
     * Abstract so that each concrete binding decides how a new model reaches its views. The
     * parameter is nullable, so callers may pass null.
     */
    public abstract void setViewModel(@Nullable SettingViewModel viewModel);

}
