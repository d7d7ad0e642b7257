/*
 * Keeps the three views of a card layout (a name text, a CardView root and a select image) as
 * final public fields. The constructor lets ViewDataBinding do its own setup first and then stores
 * each view exactly as it was passed in.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class CardBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView nameTv;
    @NonNull
    public final android.support.v7.widget.CardView rootCard;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView selectIv;

    /**
     * The localFieldCount value tells ViewDataBinding how many observable fields a subclass may
     * register. CardItemBinding2 passes 0 here.
     */
    protected CardBaseBinding2(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView nameTv
        , android.support.v7.widget.CardView rootCard
        , android.support.v7.widget.AppCompatImageView selectIv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameTv = nameTv;
        this.rootCard = rootCard;
        this.selectIv = selectIv;
    }
}
