/*
 * Binds a comment-detail screen to a CommentDetailViewModel. setViewModel stores the model, and
 * onFieldChange turns changes in seven of its observables into dirty bits. executeBindings takes a
 * snapshot of the bits and clears them, then reads only the observables whose bits are set. It
 * re-registers each one under its local field id 0 to 6 and pushes the values into the views
 * through TextViewBindingAdapter, BindingAdapters and CommentBindingAdapter. The flag mapping at
 * the end names the source of each bit, and every change to mDirtyFlags after construction is made
 * inside synchronized(this).
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;

public class CommentDetailBinding2 extends com.lanvaza.thoughts.databinding.CommentDetailBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.doc_iv, 9);
        sViewsWithIds.put(R.id.input_et, 10);
        sViewsWithIds.put(R.id.send_tv, 11);
    }
    /**
     * Uses the nine bits from 0x1 to 0x100 listed in the flag mapping. The starting value -1 marks
     * everything dirty until the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView docNameTv;
    @NonNull
    private final android.widget.TextView titleTv;

    public CommentDetailBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CommentDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields, matching ids 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[10]
            , (com.lanvaza.thoughts.widget.KeyBoardLinearLayout) bindings[0]
            , (com.lanvaza.thoughts.widget.ContextMenuRecyclerView) bindings[4]
            , (android.support.v4.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[7]
            );
        this.authorTv.setTag(null);
        this.docNameTv = (android.widget.TextView) bindings[6];
        this.docNameTv.setTag(null);
        // titleTv reads slot 3, which is the same view already passed to the superclass as its
        // ninth view argument.
        this.titleTv = (android.widget.TextView) bindings[3];
        this.inputContainer.setTag(null);
        this.keyboardLayout.setTag(null);
        this.commentList.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x100. Every block mask in executeBindings includes 0x100, so this one
                // bit makes the next pass read and bind every value.
                mDirtyFlags = 0x100L;
        }
        // requestRebind schedules executeBindings instead of running it on the spot.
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
    public void setViewModel(@Nullable com.lanvaza.thoughts.comment.CommentDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x80, like 0x100, is part of every mask. A new view model therefore causes all seven
            // observables to be read again, and their registrations move to the new instances.
            mDirtyFlags |= 0x80L;
        }
        // Tells any observers of this binding that the viewModel variable has changed.
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings. Any id outside 0
        // to 6 returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeComment((android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion.Comment>) object, fieldId);
            case 1 :
                return onChangeText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEmptyState((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCommentList((android.databinding.ObservableList<com.lanvaza.thoughts.model.Discussion.Comment>) object, fieldId);
            case 4 :
                return onChangeRefreshing((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeCommentDetail((android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion.Comment>) object, fieldId);
            case 6 :
                return onChangeDiscussion((android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, a change of the whole value, marks dirty. Returning true lets
     * ViewDataBinding request a rebind; other ids return false and are ignored.
     */
    private boolean onChangeComment(android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion.Comment> Comment, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, which is viewModel.failedLocalId. It sets 0x2, so the next pass reads
     * the id again and calls removeByLocalId.
     */
    private boolean onChangeText(android.databinding.ObservableField<java.lang.String> Text, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 2, which is viewModel.archived. It sets 0x4, so the next pass toggles
     * the visibility of the input container and of docNameTv.
     */
    private boolean onChangeEmptyState(android.databinding.ObservableBoolean EmptyState, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes also arrive as BR._all, so any change to the list sets 0x8.
     */
    private boolean onChangeCommentList(android.databinding.ObservableList<com.lanvaza.thoughts.model.Discussion.Comment> CommentList, int fieldId) {
        // 0x8 on its own matches only the 0x188 blocks, so addComments runs without setComments
        // running too.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 4, which is viewModel.loading. It sets 0x10, which drives only the
     * refreshing state of refreshLayout.
     */
    private boolean onChangeRefreshing(android.databinding.ObservableBoolean Refreshing, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 5, which is viewModel.recalledComment. It sets 0x20, which leads to
     * replaceComment on the list.
     */
    private boolean onChangeCommentDetail(android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion.Comment> CommentDetail, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 6, which is viewModel.discussion. It sets 0x40, which rebinds the
     * subject, the title and the full comment list.
     */
    private boolean onChangeDiscussion(android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion> Discussion, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears the flags inside one lock, so a flag set during the
            // pass stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass works on one view model even if setViewModel
        // runs in the meantime.
        com.lanvaza.thoughts.comment.CommentDetailViewModel viewModel = this.viewModel;
        // These defaults (null and false) are exactly what gets bound when the view model, or any
        // observable along the way, is null.
        android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion.Comment> viewModelSentComment = null;
        com.lanvaza.thoughts.model.Discussion.Comment viewModelSentCommentGet = null;
        java.lang.String viewModelDiscussionDocumentTitle = null;
        boolean viewModelArchivedNot = false;
        java.lang.String viewModelFailedLocalIdGet = null;
        java.lang.String viewModelDiscussionSubjectAbbr = null;
        com.lanvaza.thoughts.model.Discussion viewModelDiscussionGet = null;
        android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion.Comment> viewModelRecalledComment = null;
        java.util.List<com.lanvaza.thoughts.model.Discussion.Comment> viewModelDiscussionComments = null;
        android.databinding.ObservableBoolean viewModelArchived = null;
        boolean viewModelLoadingGet = false;
        com.lanvaza.thoughts.model.Discussion.Document viewModelDiscussionDocument = null;
        com.lanvaza.thoughts.model.Discussion.Comment viewModelRecalledCommentGet = null;
        android.databinding.ObservableField<com.lanvaza.thoughts.model.Discussion> viewModelDiscussion = null;
        android.databinding.ObservableBoolean viewModelLoading = null;
        android.databinding.ObservableList<com.lanvaza.thoughts.model.Discussion.Comment> viewModelComments = null;
        boolean viewModelArchivedGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelFailedLocalId = null;

        // 0x1ff covers all nine bits, so any dirty bit starts the read phase.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Worked example: onChangeComment leaves dirtyFlags at 0x1. 0x1 & 0x181 gives 0x1, so
            // this block runs, while the other masks (0x182 through 0x1c0) give 0 and are skipped.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sentComment
                        viewModelSentComment = viewModel.sentComment;
                    }
                    // Moves the listener for local field 0 to whichever sentComment field the view
                    // model holds now, so later changes reach onChangeComment.
                    updateRegistration(0, viewModelSentComment);


                    if (viewModelSentComment != null) {
                        // read viewModel.sentComment.get()
                        viewModelSentCommentGet = viewModelSentComment.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.failedLocalId
                        viewModelFailedLocalId = viewModel.failedLocalId;
                    }
                    updateRegistration(1, viewModelFailedLocalId);


                    if (viewModelFailedLocalId != null) {
                        // read viewModel.failedLocalId.get()
                        viewModelFailedLocalIdGet = viewModelFailedLocalId.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.archived
                        viewModelArchived = viewModel.archived;
                    }
                    updateRegistration(2, viewModelArchived);


                    if (viewModelArchived != null) {
                        // read viewModel.archived.get()
                        viewModelArchivedGet = viewModelArchived.get();
                    }
                    // read !viewModel.archived.get()
                    viewModelArchivedNot = !viewModelArchivedGet;
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.comments
                        viewModelComments = viewModel.comments;
                    }
                    // The list is only registered, not read. The list object itself is handed to
                    // addComments.
                    updateRegistration(3, viewModelComments);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(4, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recalledComment
                        viewModelRecalledComment = viewModel.recalledComment;
                    }
                    updateRegistration(5, viewModelRecalledComment);


                    if (viewModelRecalledComment != null) {
                        // read viewModel.recalledComment.get()
                        viewModelRecalledCommentGet = viewModelRecalledComment.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.discussion
                        viewModelDiscussion = viewModel.discussion;
                    }
                    updateRegistration(6, viewModelDiscussion);


                    if (viewModelDiscussion != null) {
                        // read viewModel.discussion.get()
                        viewModelDiscussionGet = viewModelDiscussion.get();
                    }


                    // A missing discussion leaves the subject, document and comments null. A
                    // missing document then also leaves the title null.
                    if (viewModelDiscussionGet != null) {
                        // read viewModel.discussion.get().subjectAbbr
                        viewModelDiscussionSubjectAbbr = viewModelDiscussionGet.subjectAbbr;
                        // read viewModel.discussion.get().document
                        viewModelDiscussionDocument = viewModelDiscussionGet.document;
                        // read viewModel.discussion.get().comments
                        viewModelDiscussionComments = viewModelDiscussionGet.comments;
                    }


                    if (viewModelDiscussionDocument != null) {
                        // read viewModel.discussion.get().document.title
                        viewModelDiscussionDocumentTitle = viewModelDiscussionDocument.title;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Each bind block tests the same mask as its read block, so a view is set only from a
            // value read in this pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorTv, viewModelDiscussionSubjectAbbr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, viewModelDiscussionDocumentTitle);
            // setComments receives the discussion's full list. In the same pass it runs before
            // addComments, replaceComment, removeByLocalId and updateComment.
            com.lanvaza.thoughts.comment.CommentBindingAdapter.setComments(this.commentList, viewModelDiscussionComments);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The two views take opposite states: while archived, the input container is hidden
            // and docNameTv is shown.
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.inputContainer, viewModelArchivedNot);
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.docNameTv, viewModelArchivedGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Passes the view model's observable comments list as a whole.
            com.lanvaza.thoughts.comment.CommentBindingAdapter.addComments(this.commentList, viewModelComments);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Passes the recalled comment, which may be null.
            com.lanvaza.thoughts.comment.CommentBindingAdapter.replaceComment(this.commentList, viewModelRecalledCommentGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Passes the id read from failedLocalId, which may be null.
            com.lanvaza.thoughts.comment.CommentBindingAdapter.removeByLocalId(this.commentList, viewModelFailedLocalIdGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Passes the sent comment, which may be null.
            com.lanvaza.thoughts.comment.CommentBindingAdapter.updateComment(this.commentList, viewModelSentCommentGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // Uses false whenever loading is null or the view model is missing.
            this.refreshLayout.setRefreshing(viewModelLoadingGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.sentComment
        flag 1 (0x2L): viewModel.failedLocalId
        flag 2 (0x4L): viewModel.archived
        flag 3 (0x8L): viewModel.comments
        flag 4 (0x10L): viewModel.loading
        flag 5 (0x20L): viewModel.recalledComment
        flag 6 (0x40L): viewModel.discussion
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
