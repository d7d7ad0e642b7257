/*
 * Holds the views of a text control bar: a FrameLayout root with two RelativeLayout groups. One
 * group holds the normal buttons named Font, Inset, Next and Previous. The other holds the select
 * buttons named Bold, I, BottomLine, BottomDelLine, Link and More. A subclass locates each view,
 * and the protected constructor stores it in a public final field.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class DocTextControlBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout docTextControlLayout;
    @NonNull
    public final AppCompatImageView docTextControlNormalFontIv;
    @NonNull
    public final AppCompatImageView docTextControlNormalInsetIv;
    @NonNull
    public final AppCompatImageView docTextControlNormalNextIv;
    @NonNull
    public final AppCompatImageView docTextControlNormalPreviousIv;
    @NonNull
    public final RelativeLayout docTextControlNormalLayout;
    @NonNull
    public final AppCompatImageView docTextControlSelectBoldIv;
    @NonNull
    public final AppCompatImageView docTextControlSelectBottomDelLineIv;
    @NonNull
    public final AppCompatImageView docTextControlSelectBottomLineIv;
    @NonNull
    public final AppCompatImageView docTextControlSelectIIv;
    @NonNull
    public final AppCompatImageView docTextControlSelectLinkIv;
    @NonNull
    public final AppCompatImageView docTextControlSelectMoreIv;
    @NonNull
    public final RelativeLayout docTextControlSelectLayout;

    /**
     * Parameter names differ from field names. textControlRoot fills docTextControlLayout,
     * normalRl and selectRl fill the two group layouts, and every other parameter fills the field
     * with the same suffix. A subclass must pass the views in exactly this order: ten parameters
     * share AppCompatImageView and two share RelativeLayout, so a swap still compiles.
     */
    protected DocTextControlBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout textControlRoot
        , AppCompatImageView normalFontIv
        , AppCompatImageView normalInsetIv
        , AppCompatImageView normalNextIv
        , AppCompatImageView normalPreviousIv
        , RelativeLayout normalRl
        , AppCompatImageView selectBoldIv
        , AppCompatImageView selectBottomDelLineIv
        , AppCompatImageView selectBottomLineIv
        , AppCompatImageView selectIIv
        , AppCompatImageView selectLinkIv
        , AppCompatImageView selectMoreIv
        , RelativeLayout selectRl
        ) {
        super(bindingComponent, root, localFieldCount);
        this.docTextControlLayout = textControlRoot;
        this.docTextControlNormalFontIv = normalFontIv;
        this.docTextControlNormalInsetIv = normalInsetIv;
        this.docTextControlNormalNextIv = normalNextIv;
        this.docTextControlNormalPreviousIv = normalPreviousIv;
        this.docTextControlNormalLayout = normalRl;
        this.docTextControlSelectBoldIv = selectBoldIv;
        this.docTextControlSelectBottomDelLineIv = selectBottomDelLineIv;
        this.docTextControlSelectBottomLineIv = selectBottomLineIv;
        this.docTextControlSelectIIv = selectIIv;
        this.docTextControlSelectLinkIv = selectLinkIv;
        this.docTextControlSelectMoreIv = selectMoreIv;
        this.docTextControlSelectLayout = selectRl;
    }

}
