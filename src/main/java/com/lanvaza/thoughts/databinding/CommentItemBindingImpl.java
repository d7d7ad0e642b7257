/*
 * Fills a comment row from a Discussion.Comment. setComment stores the comment, sets bit 0x1,
 * notifies listeners and asks for a rebind. executeBindings then reads the content and the
 * creator's name and avatar URL and pushes them to the views. The time view is mapped but never
 * written here. No observables are registered, so changes made inside an already-set comment
 * appear only after setComment or invalidateAll runs again.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Discussion;

/**
 * Binding for item_comment. Dirty bits: 0x1 comment, 0x2 full rebind. Shows the creator's avatar and name and the
 * content; the holder sets the time.
 */
public class CommentItemBindingImpl extends CommentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the layout order: avatar 1, name 2, time 3, content 4, with the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_iv, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
        sViewsWithIds.put(R.id.time_tag_tv, 3);
        sViewsWithIds.put(R.id.content_tv, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CommentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder the slots to match the base constructor: avatar 1, then content 4,
        // name 2 and time 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. executeBindings checks it together with the comment bit
                // through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false without storing anything, so the caller can see that
        // the variable is not handled here.
        if (9 == variableId) {
            setComment((Discussion.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(@Nullable Discussion.Comment comment) {
        // The field is assigned before the dirty bit is set, so a pass that sees the bit always
        // reads the new comment.
        this.mComment = comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The comment is read once into a local, so a setComment call that arrives during the pass
        // cannot mix two comments in one row.
        Discussion.Comment comment = mComment;
        Discussion.Comment.Creator commentCreator = null;
        java.lang.String commentContent = null;
        java.lang.String commentCreatorName = null;
        java.lang.String commentCreatorAvatarUrl = null;

        // 0x3 covers the comment bit and the full-rebind bit. For example, a fresh binding has 0x2
        // set and a later setComment sets 0x1, and either one alone re-reads the comment.
        if ((dirtyFlags & 0x3L) != 0) {
                if (comment != null) {
                    // read comment.content
                    commentContent = comment.content;
                    // read comment.creator
                    commentCreator = comment.creator;
                }
                // A null comment leaves commentCreator null, so the name and avatar URL stay null
                // as well.
                if (commentCreator != null) {
                    // read comment.creator.name
                    commentCreatorName = commentCreator.name;
                    // read comment.creator.avatarUrl
                    commentCreatorAvatarUrl = commentCreator.avatarUrl;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The values are passed on even when they are null, so a recycled row gets the new
            // row's nulls instead of keeping the text and avatar from the previous comment.
            BindingAdapters.loadCircleImage(this.avatarIv, commentCreatorAvatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, commentContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, commentCreatorName);
        }
    }
}
