/*
 * Binds a file row with its title, a readable size and an icon chosen from the title's suffix.
 * Click and long click are forwarded to the shared listener with the current row position and
 * node.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanvaza.thoughts.databinding.AbstractDragTitleBinding;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.util.FileTypeUtils;

public class FileHolder extends DraggableItemHolder {
  private AbstractDragTitleBinding binding;
  private Node node;

  @NonNull
  @Override
  public Node getNode() {
    return node;
  }

  public FileHolder(AbstractDragTitleBinding binding, NodeActionListener listener) {
    super(binding.getRoot());
    this.binding = binding;

    binding.container.setOnClickListener(v -> FileHolder.this.onClick(listener, v));
    binding.container.setOnLongClickListener(v -> FileHolder.this.onLongClick(listener, v));
  }

  private void onClick(NodeActionListener listener, View view) {
    listener.onFileClick(view, getAdapterPosition(), node);
  }

  private boolean onLongClick(NodeActionListener listener, View view) {
    return listener.onNodeLongClick(view, getAdapterPosition(), node);
  }

  public void bind(Node node) {
    this.node = node;
    binding.title.setText(this.node.title);

    NodeInfo info = this.node.info;
    // Without info the size text is cleared, so a reused holder does not keep the previous file's
    // size.
    if (info != null) {
      String count = formatFileSize(info.fileSize);
      binding.size.setText(count);
    } else {
      binding.size.setText("");
    }
    // The icon comes from the suffix of the title string.
    int iconResId = FileTypeUtils.getFileIcon(FileTypeUtils.getFileSuffix(this.node.title));
    binding.icon.setImageResource(iconResId);
  }

  @SuppressLint("DefaultLocale")
  public static String formatFileSize(long size) {
    final double KB = 1024d;
    final double MB = KB * 1024;
    final double GB = MB * 1024;
    final double REDIX = 0.0005d;

    if (size < 0) {
      return "shouldn't be less than zero!";
    } else if (size < KB) {
      return String.format("%.2fB", size + REDIX);
    } else if (size < MB) {
      return String.format("%.2fKB", size / KB + REDIX);
    } else if (size < GB) {
      return String.format("%.2fMB", size / MB + REDIX);
    } else {
      return String.format("%.2fGB", size / GB + REDIX);
    }
  }
}
