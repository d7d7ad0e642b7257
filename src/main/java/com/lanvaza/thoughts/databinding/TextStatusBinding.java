/*
 * Holds the views of a text status bar: a LinearLayout root and fourteen image buttons named
 * cancel, h1, h2, h3, quotation, point line, number line, task, code, left, center, right, do left
 * and do right. A subclass finds the views, and this class keeps each one in a public final field.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class TextStatusBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout textStatusLayout;
    @NonNull
    public final AppCompatImageView textStatusCancelIv;
    @NonNull
    public final AppCompatImageView textStatusCenterIv;
    @NonNull
    public final AppCompatImageView textStatusCodeIv;
    @NonNull
    public final AppCompatImageView textStatusDoLeftIv;
    @NonNull
    public final AppCompatImageView textStatusDoRightIv;
    @NonNull
    public final AppCompatImageView textStatusH1Iv;
    @NonNull
    public final AppCompatImageView textStatusH2Iv;
    @NonNull
    public final AppCompatImageView textStatusH3Iv;
    @NonNull
    public final AppCompatImageView textStatusLeftIv;
    @NonNull
    public final AppCompatImageView textStatusNumberLineIv;
    @NonNull
    public final AppCompatImageView textStatusPointLineIv;
    @NonNull
    public final AppCompatImageView textStatusQuotationIv;
    @NonNull
    public final AppCompatImageView textStatusRightIv;
    @NonNull
    public final AppCompatImageView textStatusTaskIv;

    /**
     * rootLl fills textStatusLayout, and every other parameter fills the field whose name follows
     * the textStatus prefix. The fourteen image parameters share one type and are listed in
     * alphabetical order, so a caller must follow this list exactly. A swap compiles without
     * error.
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
        // localFieldCount passes through to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.textStatusLayout = rootLl;
        this.textStatusCancelIv = cancelIv;
        this.textStatusCenterIv = centerIv;
        this.textStatusCodeIv = codeIv;
        this.textStatusDoLeftIv = doLeftIv;
        this.textStatusDoRightIv = doRightIv;
        this.textStatusH1Iv = h1Iv;
        this.textStatusH2Iv = h2Iv;
        this.textStatusH3Iv = h3Iv;
        this.textStatusLeftIv = leftIv;
        this.textStatusNumberLineIv = numberLineIv;
        this.textStatusPointLineIv = pointLineIv;
        this.textStatusQuotationIv = quotationIv;
        this.textStatusRightIv = rightIv;
        this.textStatusTaskIv = taskIv;
    }

}
