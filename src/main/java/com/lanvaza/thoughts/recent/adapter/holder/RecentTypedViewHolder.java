/*
 * Binds one recent node into an item_recent row with a type-specific icon, the title, and a
 * relative time. The source and wording of that time depend on the type: documents use the
 * footprint update time, folders the creation time, and files the update time only when it is
 * strictly later than the creation time. Each time method walks the same ladder, from the last
 * minute through the last hour, today, yesterday and older dates, each with its own set of string
 * resources. The click handler set in the constructor reports the node stored by the latest bind.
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

public class RecentTypedViewHolder extends RecyclerView.ViewHolder {

    private NodeItemBinding binding;

    /**
     * Reassigned by every bind; the click handler reads it when tapped, so a recycled holder
     * reports the row it currently shows.
     */
    private RecentNode node;

    public RecentTypedViewHolder(NodeItemBinding binding, ItemClickListener<RecentNode> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The position comes from getAdapterPosition and can be RecyclerView.NO_POSITION
                // during pending adapter changes; the node is passed independently of it.
                listener.onItemClick(view, getAdapterPosition(), node);
            }
        });
    }

    public void bind(RecentNode node){
        this.node = node;
        // Only the three known types get an icon and a time; any other type gets just the title,
        // and the time view is not written.
        switch (node.type){
            case "document":
                binding.nodeIv.setImageResource(R.drawable.icon_doc);
                bindDocumentTime(node);
                break;
            case "folder":
                binding.nodeIv.setImageResource(R.drawable.icon_folder_small);
                bindFolderTime(node);
                break;
            case "file":
                String suffix = FileTypeUtils.getFileSuffix(this.node.title);
                binding.nodeIv.setImageResource(FileTypeUtils.getFileIcon(suffix));
                bindFileTime(node);
                break;
            default:
                break;
        }

        // Set after the switch so every type, including unknown ones, shows its title.
        binding.titleTv.setText(node.title);

    }

    /**
     * 文档: 编辑时间
     */
    private void bindDocumentTime(RecentNode node) {
        // Uses footprint.updated; with no footprint or an unparsable timestamp, no time text is
        // set.
        FootPrintModel footPrint = node.footprint;
        if (footPrint != null) {
            Date footPrintDate = DateUtil.parseDate(footPrint.updated, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
            if (footPrintDate != null) {
                String date;
                // Tests run from narrowest to widest, because a time within the last minute also
                // passes the hour and today checks.
                if (DateUtil.isWithinLastMinute(footPrintDate)) {
                    date = ResourceUtil.getString(R.string.doc_just_edit);
                } else if (DateUtil.isWithinLastHour(footPrintDate)) {
                    date = ResourceUtil.getFormattedString(R.string.doc_minute_edit, "" + DateUtil.getMinutesSince(footPrintDate));
                } else if (DateUtil.isToday(footPrintDate)) {
                    int minutes = DateUtil.getMinutesSince(footPrintDate);
                    int hours = minutes / 60;
                    // Example: an edit 100 minutes ago today gives hours 1 and extraMinutes 40,
                    // which are formatted into doc_hour_edit.
                    int extraMinutes = hours > 0 ? minutes - hours * 60 : 0;
                    date = ResourceUtil.getFormattedString(R.string.doc_hour_edit, "" + hours, "" + extraMinutes);
                } else if (DateUtil.isYesterday(footPrintDate)) {
                    String time = DateUtil.formatDate(footPrintDate, "HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.doc_yesterday_edit, time);
                } else {
                    // Anything before yesterday shows month, day, hour and minute from the
                    // pattern, with no year.
                    String time = DateUtil.formatDate(footPrintDate, "MM\u6708dd\u65e5 HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.doc_date_edit, time);
                }
                binding.timeTv.setText(date);
            }
        }
    }

    /**
     * 文件夹： 创建时间
     */
    private void bindFolderTime(RecentNode node) {
        // Uses footprint.created, so later updates to the folder never change this text.
        FootPrintModel footPrint = node.footprint;
        if (footPrint != null) {
            Date footPrintDate = DateUtil.parseDate(footPrint.created, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
            if (footPrintDate != null) {
                String date;
                if (DateUtil.isWithinLastMinute(footPrintDate)) {
                    date = ResourceUtil.getString(R.string.folder_just_create);
                } else if (DateUtil.isWithinLastHour(footPrintDate)) {
                    date = ResourceUtil.getFormattedString(R.string.folder_minute_create, "" + DateUtil.getMinutesSince(footPrintDate));
                } else if (DateUtil.isToday(footPrintDate)) {
                    int minutes = DateUtil.getMinutesSince(footPrintDate);
                    int hours = minutes / 60;
                    // Example: created 185 minutes ago today gives hours 3 and extraMinutes 5.
                    int extraMinutes = hours > 0 ? minutes - hours * 60 : 0;
                    date = ResourceUtil.getFormattedString(R.string.folder_hour_create, "" + hours, "" + extraMinutes);
                } else if (DateUtil.isYesterday(footPrintDate)) {
                    String time = DateUtil.formatDate(footPrintDate, "HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.folder_yesterday_create, time);
                } else {
                    String time = DateUtil.formatDate(footPrintDate, "MM\u6708dd\u65e5 HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.folder_date_create, time);
                }
                binding.timeTv.setText(date);
            }
        }
    }

    /**
     * 文件： 上传、更新时间
     */
    private void bindFileTime(RecentNode node) {
        FootPrintModel footPrint = node.footprint;
        if (footPrint != null) {
            // Both timestamps are parsed up front because the choice between them compares the two
            // dates.
            Date updatedDate = DateUtil.parseDate(footPrint.updated, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
            Date createdDate = DateUtil.parseDate(footPrint.created, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
            // If either one fails to parse, the method returns with no time text, even when the
            // other one parsed.
            if (updatedDate == null || createdDate == null) {
                return;
            }
            // Only a strictly later update takes this branch. For example, created 09:00 and
            // updated 10:30 show the update wording for 10:30, while equal timestamps fall to the
            // upload wording below.
            if (updatedDate.after(createdDate)) {
                // 编辑时间比创建时间晚，显示更新时间
                String date;
                if (DateUtil.isWithinLastMinute(updatedDate)) {
                    date = ResourceUtil.getString(R.string.file_just_update);
                } else if (DateUtil.isWithinLastHour(updatedDate)) {
                    date = ResourceUtil.getFormattedString(R.string.file_minute_update, "" + DateUtil.getMinutesSince(updatedDate));
                } else if (DateUtil.isToday(updatedDate)) {
                    int minutes = DateUtil.getMinutesSince(updatedDate);
                    int hours = minutes / 60;
                    // Example: updated 61 minutes ago today gives hours 1 and extraMinutes 1 for
                    // file_hour_update.
                    int extraMinutes = hours > 0 ? minutes - hours * 60 : 0;
                    date = ResourceUtil.getFormattedString(R.string.file_hour_update, "" + hours, "" + extraMinutes);
                } else if (DateUtil.isYesterday(updatedDate)) {
                    String time = DateUtil.formatDate(updatedDate, "HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.file_yesterday_update, time);
                } else {
                    String time = DateUtil.formatDate(updatedDate, "MM\u6708dd\u65e5 HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.file_date_update, time);
                }
                binding.timeTv.setText(date);
            } else {
                // 编辑时间不晚于上传时间，显示上传时间
                String date;
                // Uses the same ladder as the update branch, applied to createdDate with the
                // upload resources.
                if (DateUtil.isWithinLastMinute(createdDate)) {
                    date = ResourceUtil.getString(R.string.file_just_upload);
                } else if (DateUtil.isWithinLastHour(createdDate)) {
                    date = ResourceUtil.getFormattedString(R.string.file_minute_upload, "" + DateUtil.getMinutesSince(createdDate));
                } else if (DateUtil.isToday(createdDate)) {
                    int minutes = DateUtil.getMinutesSince(createdDate);
                    int hours = minutes / 60;
                    // Example: uploaded 150 minutes ago today gives hours 2 and extraMinutes 30.
                    int extraMinutes = hours > 0 ? minutes - hours * 60 : 0;
                    date = ResourceUtil.getFormattedString(R.string.file_hour_upload, "" + hours, "" + extraMinutes);
                } else if (DateUtil.isYesterday(createdDate)) {
                    String time = DateUtil.formatDate(createdDate, "HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.file_yesterday_upload, time);
                } else {
                    String time = DateUtil.formatDate(createdDate, "MM\u6708dd\u65e5 HH:mm");
                    date = ResourceUtil.getFormattedString(R.string.file_date_upload, time);
                }
                binding.timeTv.setText(date);
            }
        }
    }
}
