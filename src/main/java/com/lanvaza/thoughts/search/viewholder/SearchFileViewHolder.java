/*
 * Shows one file search hit: the title with highlighted matches, trimmed so the first match stays
 * in view, a readable size, and an icon picked from the title's suffix. The constructor wires the
 * click once, and bind stores the node that a later click reports, so a recycled row reports its
 * current item.
 */
package com.lanvaza.thoughts.search.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.FileItemBinding;
import com.lanvaza.thoughts.model.SearchNode;
import com.lanvaza.thoughts.util.FileTypeUtils;
import com.lanvaza.thoughts.util.HighLightUtils;

import java.text.DecimalFormat;

public class SearchFileViewHolder extends RecyclerView.ViewHolder {
    private FileItemBinding binding;
    /**
     * Set by bind and read when a tap fires, so the click carries the node of the latest binding.
     */
    private SearchNode searchNode;

    public SearchFileViewHolder(FileItemBinding binding, final ItemClickListener<SearchNode> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION if the tap lands while the
                // adapter is updating.
                listener.onItemClick(v, getAdapterPosition(), searchNode);
            }
        });
    }

    public void bind(SearchNode item) {
        searchNode = item;
        int textColorHighLight = itemView.getResources().getColor(R.color.colorPrimaryDark);
        int offset = 0;
        // highlights itself must be non-null; only its title list may be null or empty, which
        // leaves offset 0 and no trimming.
        if (searchNode.highlights.title != null && searchNode.highlights.title.size() > 0) {
            offset = searchNode.highlights.title.get(0).offset;
        }
        SpannableStringBuilder builder = HighLightUtils.applyHighLights(new SpannableStringBuilder(searchNode.title),
                searchNode.highlights.title, textColorHighLight);

        // keep the first highlight visible by cutting the leading text
        if (offset > 10) {
            // Example: offset 25 removes characters 0 to 14 and inserts three dots, so the match
            // starts at index 13 with ten original characters before it; spans applied earlier
            // shift along with the text.
            builder.replace(0, offset - 10, "...");
        }

        binding.fileNameTv.setText(builder);
        binding.fileSizeTv.setText(formatFileSize(searchNode.fileSize));

        // The icon depends only on the title's suffix, not on any type field of the node.
        int resource = FileTypeUtils.getFileIcon(FileTypeUtils.getFileSuffix(searchNode.title));
        binding.fileIv.setImageResource(resource);
    }

    /**
     * 单位换算
     *
     * @param s 原始Byte
     * @return 格式化后的文件大小
     */
    private String formatFileSize(long s) {
        String fileSizeString;
        // DecimalFormat follows the default locale, so the decimal separator may be a comma.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Integer division picks the largest unit holding at least one whole: 1536 bytes gives
        // 1536 / 1024 = 1, so the KB branch prints 1.50 KB, while 500 bytes falls through to 500 B
        // with no decimals.
        if (s / (1 << 30) >= 1) {
            fileSizeString = decimalFormat.format((float) s / (1 << 30)) + " GB";
        } else if (s / (1 << 20) >= 1) {
            fileSizeString = decimalFormat.format((float) s / (1 << 20)) + " MB";
        } else if (s / (1 << 10) >= 1) {
            fileSizeString = decimalFormat.format((float) s / (1 << 10)) + " KB";
        } else {
            fileSizeString = s + " B";
        }
        return fileSizeString;
    }
}
