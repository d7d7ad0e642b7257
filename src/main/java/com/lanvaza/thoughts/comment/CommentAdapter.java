/*
 * Backs a RecyclerView of discussion comments with a private list that it changes in place and
 * then redraws with notifyDataSetChanged. Comments are matched either by localId, the key the
 * activity gives a comment it builds before sending, or by server id. setComments replaces the
 * whole list, addComments merges into it, and the update methods swap one entry by localId. Every
 * bound row gets the two long-press listeners passed to the constructor, and getComments hands out
 * the live list so callers can look a comment up by adapter position.
 */
package com.lanvaza.thoughts.comment;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.CommentItemBinding;
import com.lanvaza.thoughts.model.Discussion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    /**
     * Never reassigned, so callers of getComments and this adapter always share the same list
     * object.
     */
    private List<Discussion.Comment> comments = new ArrayList<>();

    private OnAvatarLongClickListener avatarListener;
    private OnCommentLongClickListener commentListener;

    public CommentAdapter(OnAvatarLongClickListener onAvatarLongClick, OnCommentLongClickListener onCommentLongClick) {
        avatarListener = onAvatarLongClick;
        commentListener = onCommentLongClick;
    }

    /**
     * A null list is ignored and keeps the current rows; an empty list clears them.
     */
    public void setComments(@Nullable List<Discussion.Comment> comments) {
        if (comments == null) {
            return;
        }
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changing it without a notify call leaves the
     * RecyclerView out of step.
     */
    public List<Discussion.Comment> getComments() {
        return comments;
    }

    /**
     * Merges each comment through upsertComment and redraws once at the end rather than per item;
     * null entries are skipped there.
     */
    public void addComments(@Nullable List<Discussion.Comment> comments) {
        if (comments == null) {
            return;
        }
        for (Discussion.Comment comment : comments) {
            upsertComment(comment);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by localId when the incoming comment has one, otherwise by server id, and replaces
     * the first match in place; with no match it appends. Example: with [A(localId "5"), B(id
     * "9")], a comment with localId "5" replaces index 0, while one with only id "12" is appended
     * at index 2. A comment with neither key never matches and is always appended.
     */
    private void upsertComment(final Discussion.Comment comment) {
        if (comment == null) {
            return;
        }

        int commentIndex = -1;
        if (comment.localId != null) {
            for (Discussion.Comment c : this.comments) {
                if (c.localId != null && c.localId.equals(comment.localId)) {
                    commentIndex = this.comments.indexOf(c);
                    break;
                }
            }
        } else {
            for (Discussion.Comment c : this.comments) {
                if (c.id != null && c.id.equals(comment.id)) {
                    commentIndex = this.comments.indexOf(c);
                    break;
                }
            }
        }

        // Replace or insert.
        if (commentIndex >= 0 && commentIndex < this.comments.size()) {
            // Removing and then adding at the same index keeps the replaced comment at its old row
            // position.
            this.comments.remove(commentIndex);
            this.comments.add(commentIndex, comment);
        } else {
            this.comments.add(comment);
        }
    }

    /**
     * Removes every comment with this localId, not just the first, and redraws even when nothing
     * matched.
     */
    public void removeByLocalId(final String localId) {
        if (localId == null) {
            return;
        }
        Iterator<Discussion.Comment> iterator = this.comments.iterator();
        while (iterator.hasNext()) {
            if (localId.equals(iterator.next().localId)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only swaps an existing entry with the same localId and never appends; a null or unmatched
     * localId changes nothing and skips the redraw. The argument itself must not be null.
     */
    public void updateComment(final Discussion.Comment comment) {
        final String localId = comment.localId;
        if (localId == null) {
            return;
        }
        int matchLocalIdAt = -1;
        for (int i = 0; i < comments.size(); i++) {
            if (localId.equals(comments.get(i).localId)) {
                matchLocalIdAt = i;
                break;
            }
        }
        if (matchLocalIdAt >= 0 && matchLocalIdAt < comments.size()) {
            comments.remove(matchLocalIdAt);
            comments.add(matchLocalIdAt, comment);
            notifyDataSetChanged();
        }
    }

    /**
     * Same matching and in-place swap as updateComment.
     */
    public void replaceComment(final Discussion.Comment comment) {
        final String localId = comment.localId;
        if (localId == null) {
            return;
        }
        int matchLocalIdAt = -1;
        for (int i = 0; i < comments.size(); i++) {
            if (localId.equals(comments.get(i).localId)) {
                matchLocalIdAt = i;
                break;
            }
        }
        if (matchLocalIdAt >= 0 && matchLocalIdAt < comments.size()) {
            comments.remove(matchLocalIdAt);
            comments.add(matchLocalIdAt, comment);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommentItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_comment, parent, false);
        return new CommentViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Every holder gets both listeners; the holder works out the position when the click
        // happens.
        holder.bind(comments.get(position), avatarListener, commentListener);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
