/*
 * Abstract binding for the QR code screen. It exposes the layout's menu, title, QR image, layout,
 * save button and toolbar as final fields set once by the constructor. It also holds the
 * SharedQrCodeViewModel, which the concrete subclass binds through setViewModel.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.share.SharedQrCodeViewModel;

public abstract class SharedQrCodeBinding extends ViewDataBinding {

    @NonNull
    public final TextView menuShare;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView qrCode;

    @NonNull
    public final LinearLayout qrLayout;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Toolbar toolbar;

    protected SharedQrCodeViewModel viewModel;

    /**
     * Receives views the subclass has already located; localFieldCount is the number of
     * observables the subclass registers.
     */
    protected SharedQrCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView menuShare, TextView title, ImageView qrCode, LinearLayout qrLayout, Button saveButton, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.menuShare = menuShare;
        this.title = title;
        this.qrCode = qrCode;
        this.qrLayout = qrLayout;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SharedQrCodeViewModel viewModel);
}
