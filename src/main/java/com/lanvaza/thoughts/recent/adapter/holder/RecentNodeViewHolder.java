/*
 * Binds one recent node into an item_recent row: an icon picked by node type or file suffix, the
 * title, and a relative time text built from the footprint's update time. The click handler is set
 * once in the constructor and reads the node field at click time, so a recycled holder reports
 * whichever node it bound last.
 */
package com.lanvaza.thoughts.recent.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.NodeItemBinding;
import com.lanvaza.thoughts.model.FootPrintModel;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.util.FileTypeUtils;
import com.lanvaza.thoughts.util2.DateUtil;
import com.lanvaza.thoughts.util2.ResourceUtil;

import java.util.Date;

public class RecentNodeViewHolder extends RecyclerView.ViewHolder {

    private NodeItemBinding binding;

    /**
     * Replaced on every bind; the constructor's click handler reads this field instead of
     * capturing a node.
     */
    private RecentNode node;

    public RecentNodeViewHolder(NodeItemBinding binding, ItemClickListener<RecentNode> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The position comes from getAdapterPosition, which is RecyclerView.NO_POSITION
                // while the row awaits a layout change; the node argument does not depend on it.
                listener.onItemClick(view, getAdapterPosition(), node);
            }
        });
    }

    public void bind(RecentNode node){
        this.node = node;
        // A type other than the three listed sets no icon.
        switch (node.type){
            case "document":
                binding.nodeIv.setImageResource(R.drawable.icon_doc);
                break;
            case "folder":
                binding.nodeIv.setImageResource(R.drawable.icon_folder_small);
                break;
            case "file":
                String suffix = FileTypeUtils.getFileSuffix(node.title);
                binding.nodeIv.setImageResource(FileTypeUtils.getFileIcon(suffix));
                break;
            default:
                break;
        }

        binding.titleTv.setText(node.title);
        bindFootprint(node);
    }

    /**
     * 最近打开的时间
     */
    private void bindFootprint(RecentNode node) {
        FootPrintModel footPrint = node.footprint;
        if (footPrint != null) {
            // No time text is set when footprint is null or updated fails to parse; the pattern
            // expects milliseconds and a literal Z.
            Date footPrintDate = DateUtil.parseDate(footPrint.updated, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
            if (footPrintDate != null) {
                String date;
                // The order matters: a time within the last minute also passes the hour and today
                // checks, so the narrowest test comes first.
                if (DateUtil.isWithinLastMinute(footPrintDate)) {
                    date = ResourceUtil.getString(R.string.just_read);
                } else if (DateUtil.isWithinLastHour(footPrintDate)) {
                    date = ResourceUtil.getFormattedString(R.string.minute_read, "" + DateUtil.getMinutesSince(footPrintDate));
                } else if (DateUtil.isToday(footPrintDate)) {
                    int minutes = DateUtil.getMinutesSince(footPrintDate);
                    int hours = minutes / 60;
                    // Splits elapsed minutes into hours and a remainder, e.g. 135 minutes gives
                    // hours 2 and extraMinutes 15. hours is 0 only under 60 minutes, a case the
                    // hour branch above already takes.
                    int extraMinutes = hours > 0 ? minutes - hours * 60 : 0;
                    date = ResourceUtil.getFormattedString(R.string.hour_read, "" + hours, "" + extraMinutes);
                } else if (DateUtil.isYesterday(footPrintDate)) {
                    String time = DateUtil.formatDate(footPrintDate, "HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.yesterday_read, time);
                } else {
                    // Times before yesterday show month, day, hour and minute, with no year.
                    String time = DateUtil.formatDate(footPrintDate, "MM\u6708dd\u65e5 HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.date_read, time);
                }
                binding.timeTv.setText(date);
            }
        }
    }
}
