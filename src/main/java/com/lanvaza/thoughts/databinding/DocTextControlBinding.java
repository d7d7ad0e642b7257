package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Base binding for the text control bar. It holds a "normal" group and a "select" group of icons
 * under textControlRoot.
 */
public abstract class DocTextControlBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never reassigned. The subclass fills every field from
     * its bindings array.
     */
    @NonNull
    public final FrameLayout textControlRoot;
    @NonNull
    public final AppCompatImageView normalFontIv;
    @NonNull
    public final AppCompatImageView normalInsetIv;
    @NonNull
    public final AppCompatImageView normalNextIv;
    @NonNull
    public final AppCompatImageView normalPreviousIv;
    /**
     * Container for the normal* icons. selectRl holds the select* icons.
     */
    @NonNull
    public final RelativeLayout normalRl;
    @NonNull
    public final AppCompatImageView selectBoldIv;
    @NonNull
    public final AppCompatImageView selectBottomDelLineIv;
    @NonNull
    public final AppCompatImageView selectBottomLineIv;
    @NonNull
    public final AppCompatImageView selectIIv;
    @NonNull
    public final AppCompatImageView selectLinkIv;
    @NonNull
    public final AppCompatImageView selectMoreIv;
    @NonNull
    public final RelativeLayout selectRl;

    /**
     * The parameter order differs from the layout's slot order, so the subclass maps each
     * parameter to a slot by index. Reordering the parameters here without updating the subclass
     * binds icons to the wrong fields. All but three parameters share a type, so the compiler will
     * not catch it.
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
        this.textControlRoot = textControlRoot;
        this.normalFontIv = normalFontIv;
        this.normalInsetIv = normalInsetIv;
        this.normalNextIv = normalNextIv;
        this.normalPreviousIv = normalPreviousIv;
        this.normalRl = normalRl;
        this.selectBoldIv = selectBoldIv;
        this.selectBottomDelLineIv = selectBottomDelLineIv;
        this.selectBottomLineIv = selectBottomLineIv;
        this.selectIIv = selectIIv;
        this.selectLinkIv = selectLinkIv;
        this.selectMoreIv = selectMoreIv;
        this.selectRl = selectRl;
    }

}
