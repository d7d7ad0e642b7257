/*
 * Static forwarders that take a RecyclerView and pass comment changes to its CommentAdapter, using
 * the (view, value) parameter order of data-binding setters. Each one ignores a null value and
 * does nothing when the view has no adapter or one of another type, since instanceof is false for
 * null.
 */
package com.lanvaza.thoughts.comment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.model.Discussion;

import java.util.List;

public class CommentBindingAdapter {
    public static void setComments(RecyclerView recyclerView, @Nullable List<Discussion.Comment> comments) {
        if (comments == null) {
            return;
        }
        // The cast is guarded by this check, so a view wired to a different adapter is left
        // untouched.
        if (recyclerView.getAdapter() instanceof CommentAdapter) {
            ((CommentAdapter) recyclerView.getAdapter()).setComments(comments);
        }
    }

    public static void addComments(RecyclerView recyclerView, @Nullable List<Discussion.Comment> comments) {
        if (comments == null) {
            return;
        }
        if (recyclerView.getAdapter() instanceof CommentAdapter) {
            ((CommentAdapter) recyclerView.getAdapter()).addComments(comments);
        }
    }

    public static void removeByLocalId(RecyclerView recyclerView, @Nullable String localId) {
        if (localId == null) {
            return;
        }
        if (recyclerView.getAdapter() instanceof CommentAdapter) {
            ((CommentAdapter) recyclerView.getAdapter()).removeByLocalId(localId);
        }
    }

    /**
     * This null check protects CommentAdapter.updateComment, which reads comment.localId without
     * checking.
     */
    public static void updateComment(RecyclerView recyclerView, @Nullable Discussion.Comment comment) {
        if( comment == null) {
            return;
        }
        if (recyclerView.getAdapter() instanceof CommentAdapter) {
            ((CommentAdapter) recyclerView.getAdapter()).updateComment(comment);
        }
    }

    public static void replaceComment(RecyclerView recyclerView, @Nullable Discussion.Comment comment) {
        if( comment == null) {
            return;
        }
        if (recyclerView.getAdapter() instanceof CommentAdapter) {
            ((CommentAdapter) recyclerView.getAdapter()).replaceComment(comment);
        }
    }
}
