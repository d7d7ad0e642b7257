/*
 * Binds one comment row: the data-binding layout gets the comment, a relative time label is worked
 * out from its creation time, and long presses on the avatar and the text go to the listeners with
 * the row's current adapter position.
 */
package com.lanvaza.thoughts.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.CommentItemBinding;
import com.lanvaza.thoughts.model.Discussion;
import com.lanvaza.thoughts.util2.DateUtil;
import com.lanvaza.thoughts.util2.ResourceUtil;

import java.util.Date;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    private CommentItemBinding binding;

    CommentViewHolder(@NonNull CommentItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Discussion.Comment comment,
                     OnAvatarLongClickListener avatarListener, OnCommentLongClickListener commentListener) {
        binding.setComment(comment);
        // If the creation time does not parse, the time label is not touched.
        Date date = DateUtil.parseDate(comment.created, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
        if (date != null) {
            binding.timeTagTv.setText(getCommentCreatedTime(date));
        }
        // The listeners are set again on every bind because holders are reused for other comments.
        binding.avatarIv.setOnLongClickListener(v -> dispatchAvatarLongClick(avatarListener, v));
        binding.contentTv.setOnLongClickListener(v -> dispatchCommentLongClick(commentListener, v));
        // Applies the binding now instead of on the next frame, so a reused row does not briefly
        // show the old comment.
        binding.executePendingBindings();
    }

    /**
     * Takes the first bucket that fits: just now, minutes, hours and minutes today, yesterday with
     * HH:mm, or else month, day and time. Example: 135 minutes earlier today gives hour 2 and
     * minute 135 - 120 = 15.
     */
    private String getCommentCreatedTime(Date createAt) {
        if (DateUtil.isWithinLastMinute(createAt)) {
            return ResourceUtil.getString(R.string.notification_just_now);
        } else if (DateUtil.isWithinLastHour(createAt)) {
            return ResourceUtil.getFormattedString(R.string.notification_minute, "" + DateUtil.getMinutesSince(createAt));
        } else if (DateUtil.isToday(createAt)) {
            int minutes = DateUtil.getMinutesSince(createAt);
            int hour = minutes / 60;
            int minute = 0;
            if (hour > 0) {
                minute = minutes - (hour * 60);
            }
            return ResourceUtil.getFormattedString(R.string.notification_hour, "" + hour, "" + minute);
        } else if (DateUtil.isYesterday(createAt)) {
            return ResourceUtil.getFormattedString(R.string.notification_yesterday, DateUtil.formatDate(createAt, "HH:mm"));
        } else {
            return ResourceUtil.getFormattedString(R.string.notification_date, DateUtil.formatDate(createAt, "MM月dd日 HH:mm"));
        }
    }

    private boolean dispatchAvatarLongClick(OnAvatarLongClickListener listener, View view) {
        if (listener != null) {
            // The position is read when the click happens, not at bind time, so it follows later
            // inserts and removals; it can be RecyclerView.NO_POSITION during an update.
            return listener.onLongClickAvatar(view, getAdapterPosition());
        }
        return false;
    }

    private boolean dispatchCommentLongClick(OnCommentLongClickListener listener, View view) {
        if (listener != null) {
            return listener.onLongClickComment(view, getAdapterPosition());
        }
        return false;
    }
}
