/*
 * Binds a child folder row, showing its title and a summary of how many files, documents and
 * subfolders it holds. Click goes to onFolderClick and long click to onNodeLongClick, both with
 * the current row position and the bound node.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.DragItemBinding;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.util2.ResourceUtil;

public class FolderChildHolder extends DraggableItemHolder {
  private DragItemBinding binding;
  private Node node;

  @NonNull
  @Override
  public Node getNode() {
    return node;
  }

  public FolderChildHolder(DragItemBinding binding, NodeActionListener listener) {
    super(binding.getRoot());
    this.binding = binding;
    // The listeners read node and the adapter position at click time, so they act on whatever row
    // was last bound.
    binding.container.setOnClickListener(v -> FolderChildHolder.this.onClick(listener, v));
    binding.container.setOnLongClickListener(v -> FolderChildHolder.this.onLongClick(listener, v));
  }

  private void onClick(NodeActionListener listener, View view) {
    listener.onFolderClick(view, getAdapterPosition(), node);
  }

  private boolean onLongClick(NodeActionListener listener, View view) {
    return listener.onNodeLongClick(view, getAdapterPosition(), node);
  }

  public void bind(Node node) {
    this.node = node;
    binding.title.setText(this.node.title);
    bindCounts();
  }

  private void bindCounts() {
    // Joins the non-zero counts in the order files, documents, subfolders, separated by the
    // ideographic comma "、". Example: 3 documents and 1 subfolder give the document text, "、",
    // then the subfolder text.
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

    // With no info, or with every count zero, the row shows folder_empty instead of a blank line.
    String emptyText = itemView.getResources().getString(R.string.folder_empty);
    binding.count.setText(TextUtils.isEmpty(content) ? emptyText : content);
  }
}
