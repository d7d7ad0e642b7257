/*
 * Holds one notification row and fills it from a Notification. The constructor installs one click
 * handler that reports the row's current adapter position and the last bound notification to the
 * adapter's listener. bind stores that notification, then sets the type icon, the badge, the
 * title, the summary with an optional mention prefix, the creator avatar and a relative time
 * string.
 */
package com.lanvaza.thoughts.notification;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.ActivityItemBindingBase;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Notification;
import com.lanvaza.thoughts.util2.DateUtil;
import com.lanvaza.thoughts.util2.ResourceUtil;
import com.lanvaza.utils.DateDiffUtils;

import java.util.Date;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    private ActivityItemBindingBase binding;

    /**
     * Set at the start of bind even when it is null, so the click handler always reports whatever
     * was bound last.
     */
    private Notification notification;

    NotificationViewHolder(ActivityItemBindingBase binding,
                           ItemClickListener<Notification> itemListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.binding.cardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                // getAdapterPosition is read at click time, so it reflects moves since binding; it
                // is NO_POSITION while the row is being removed.
                itemListener.onItemClick(v, getAdapterPosition(), notification);
            }
        });
    }

    public void bind(Notification notification) {
        this.notification = notification;
        // Each early return leaves the row's views as they were last set, because a recycled
        // holder is not cleared first.
        if (notification == null) {
            return;
        }

        Notification.Payload payload = notification.payload;
        if (payload == null) {
            return;
        }

        Notification.Creator creator = payload.creator;
        if (creator == null) {
            return;
        }

        // icon
        String icon = payload.icon == null ? "" : payload.icon;
        // Each type accepts both the bare name and the thoughts- prefixed name.
        switch (icon) {
            case "folder":
            case "thoughts-folder":
                binding.typeIv.setImageResource(R.drawable.icon_info_folder);
                break;
            case "doc":
            case "thoughts-doc":
                binding.typeIv.setImageResource(R.drawable.icon_info_doc);
                break;
            case "file":
            case "thoughts-file":
                binding.typeIv.setImageResource(R.drawable.icon_info_file);
                break;
            default:
                binding.typeIv.setImageResource(R.drawable.icon_info_system);
                break;
        }

        // Dot mode hides the number and shows the dot only for a nonzero count. Number mode shows
        // the count but hides it at zero. Any other badge type hides both. The dot uses INVISIBLE,
        // which keeps its space, while the count uses GONE.
        if ("dot".equals(notification.badgeType)) {
            binding.badgeCountTv.setVisibility(View.GONE);
            binding.dotIv.setVisibility(notification.badgeCount == 0 ? View.INVISIBLE : View
                    .VISIBLE);
        } else if ("number".equals(notification.badgeType)) {
            binding.dotIv.setVisibility(View.INVISIBLE);
            binding.badgeCountTv.setText(String.valueOf(notification.badgeCount));
            binding.badgeCountTv.setVisibility(notification.badgeCount == 0 ? View.GONE : View.VISIBLE);
        } else {
            binding.badgeCountTv.setVisibility(View.GONE);
            binding.dotIv.setVisibility(View.INVISIBLE);
        }

        // title
        binding.titleTv.setText(payload.title);

        // summary
        if (notification.tags.contains("mentionMe")) {
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(ResourceUtil.getString3(R.string.mentioned_me));
            // The color span is set before the summary is appended, and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps text added at its end out of the span, so only the mention prefix turns red.
            spannableBuilder.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color
                    .alarm_red)), 0, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.append(" ");
            spannableBuilder.append(payload.summary);
            binding.summaryTv.setText(spannableBuilder);
        } else {
            binding.summaryTv.setText(payload.summary);
        }

        // avatarUrl
        ImageLoader2.getInstance().loadAvatar(binding.avatarIv, creator.avatarUrl);

        Date date = DateUtil.parseDate(notification.boundToObjectTime,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
        // With a null date, the time view keeps its previous text.
        if (date != null) {
            String formattedTime;
            // Checks run from the newest window outward, and the first match wins: last minute,
            // last hour, today, yesterday, this year, then older.
            if (DateUtil.isWithinLastMinute(date)) {
                formattedTime = ResourceUtil.getString3(R.string.notification_just_now);
            } else if (DateUtil.isWithinLastHour(date)) {
                formattedTime = ResourceUtil.getFormattedString(R.string.notification_minute, "" +
                        DateUtil.getMinutesSince(date));
            } else if (DateUtil.isToday(date)) {
                final int minutesSince = DateUtil.getMinutesSince(date);
                // Example: 135 minutes since gives hour 2 and mins 135 - 120 = 15; an hour of zero
                // forces mins to zero.
                final int hour = minutesSince / 60;
                final int mins = hour > 0 ? minutesSince - hour * 60 : 0;

                formattedTime = ResourceUtil.getFormattedString(R.string.notification_hour, "" + hour, "" + mins);
            } else if (DateUtil.isYesterday(date)) {
                formattedTime = ResourceUtil.getFormattedString(R.string.notification_yesterday, DateUtil.formatDate(date, "HH:mm"));
            } else if (DateDiffUtils.isDateThisYear(date)) {
                formattedTime = ResourceUtil.getFormattedString(R.string.notification_date, DateUtil.formatDate(date, "MM月dd日 HH:mm"));
            } else {
                formattedTime = ResourceUtil.getFormattedString(R.string.notification_date, DateUtil.formatDate(date, "yyyy年MM月dd日 HH:mm"));
            }
            binding.timeTv.setText(formattedTime);
        }
    }
}
