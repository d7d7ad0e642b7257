/*
 * Abstract binding for the notification actions sheet that exposes its clear-read and
 * mark-all-read rows as final public fields, set once by the subclass from the inflated layout.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for the notification actions sheet (frag_dialog_notification_bottom_sheet).
 */
public abstract class NotificationBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextView clearReadView;
    @NonNull
    public final TextView markAllReadView;

    /**
     * clearReadView comes first, so the subclass passes slot 2 before slot 1.
     */
    protected NotificationBottomSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView clearReadView
        , TextView markAllReadView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearReadView = clearReadView;
        this.markAllReadView = markAllReadView;
    }
}
