package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base binding for the text style panel. Its root is a LinearLayout holding fourteen icon buttons.
 */
public abstract class TextStatusBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final LinearLayout rootLl;
    @NonNull
    public final AppCompatImageView cancelIv;
    @NonNull
    public final AppCompatImageView centerIv;
    @NonNull
    public final AppCompatImageView codeIv;
    @NonNull
    public final AppCompatImageView doLeftIv;
    @NonNull
    public final AppCompatImageView doRightIv;
    @NonNull
    public final AppCompatImageView h1Iv;
    @NonNull
    public final AppCompatImageView h2Iv;
    @NonNull
    public final AppCompatImageView h3Iv;
    @NonNull
    public final AppCompatImageView leftIv;
    @NonNull
    public final AppCompatImageView numberLineIv;
    @NonNull
    public final AppCompatImageView pointLineIv;
    @NonNull
    public final AppCompatImageView quotationIv;
    @NonNull
    public final AppCompatImageView rightIv;
    @NonNull
    public final AppCompatImageView taskIv;

    /**
     * The parameters are in alphabetical field order, which differs from the layout's slot order.
     * The subclass maps each one by index. Fourteen of them share one type, so a reorder here
     * still compiles but silently swaps icons unless the subclass changes with it.
     */
    protected TextStatusBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rootLl
        , AppCompatImageView cancelIv
        , AppCompatImageView centerIv
        , AppCompatImageView codeIv
        , AppCompatImageView doLeftIv
        , AppCompatImageView doRightIv
        , AppCompatImageView h1Iv
        , AppCompatImageView h2Iv
        , AppCompatImageView h3Iv
        , AppCompatImageView leftIv
        , AppCompatImageView numberLineIv
        , AppCompatImageView pointLineIv
        , AppCompatImageView quotationIv
        , AppCompatImageView rightIv
        , AppCompatImageView taskIv
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLl = rootLl;
        this.cancelIv = cancelIv;
        this.centerIv = centerIv;
        this.codeIv = codeIv;
        this.doLeftIv = doLeftIv;
        this.doRightIv = doRightIv;
        this.h1Iv = h1Iv;
        this.h2Iv = h2Iv;
        this.h3Iv = h3Iv;
        this.leftIv = leftIv;
        this.numberLineIv = numberLineIv;
        this.pointLineIv = pointLineIv;
        this.quotationIv = quotationIv;
        this.rightIv = rightIv;
        this.taskIv = taskIv;
    }

}
