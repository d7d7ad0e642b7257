/*
 * Binds the header row for the folder being viewed: its title with a tooltip, a child count
 * summary, and an optional description. It does not extend DraggableItemHolder and sets no click
 * listeners, so it is neither a drag target nor clickable.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.TooltipCompat;
import android.text.TextUtils;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.FolderItemBinding;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.thoughts.util2.ResourceUtil;

public class FolderHolder extends RecyclerView.ViewHolder {
  private FolderItemBinding binding;
  private Node node;

  public FolderHolder(FolderItemBinding binding, NodeActionListener listener) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public void bind(Node node) {
    this.node = node;
    binding.title.setText(this.node.title);
    // The tooltip carries the full title text.
    TooltipCompat.setTooltipText(binding.title, this.node.title);
    bindCounts();

    SummaryModel summaryModel = this.node.summary;
    // No summary, or an empty desc, hides the description and clears its text, so no earlier
    // description is left showing.
    boolean noDesc = summaryModel == null || TextUtils.isEmpty(summaryModel.desc);
    binding.desc.setText(noDesc ? "" : summaryModel.desc);
    binding.desc.setVisibility(noDesc ? View.GONE : View.VISIBLE);
  }

  /**
   * Uses the same order and "、" separator as FolderChildHolder, and falls back to folder_empty
   * when the result is empty.
   */
  private void bindCounts() {
    String content = "";
    NodeInfo info = node.info;
    if (info != null) {
      if (info.subFileCount > 0) {
        String count = ResourceUtil.getFormattedString(R.string.folder_file_count, info.subFileCount);
        if (!TextUtils.isEmpty(content)) {
          content += "、";
        }
        content += count;
      }
      if (info.subDocumentCount > 0) {
        String count = ResourceUtil.getFormattedString(R.string.folder_document_count, info.subDocumentCount);
        if (!TextUtils.isEmpty(content)) {
          content += "、";
        }
        content += count;
      }
      if (info.subFolderCount > 0) {
        String count = ResourceUtil.getFormattedString(R.string.folder_child_count, info.subFolderCount);
        if (!TextUtils.isEmpty(content)) {
          content += "、";
        }
        content += count;
      }
    }

    String emptyText = itemView.getResources().getString(R.string.folder_empty);
    binding.count.setText(TextUtils.isEmpty(content) ? emptyText : content);
  }
}
