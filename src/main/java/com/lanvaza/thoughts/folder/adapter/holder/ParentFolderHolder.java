/*
 * Binds the row for the enclosing folder as the attached label, a full-width colon and the folder
 * name, with only the name recolored. A click reports onParentFolderClick with the row position
 * and the node.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.ParentItemBinding;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.model.Node;

public class ParentFolderHolder extends RecyclerView.ViewHolder {
  private ParentItemBinding binding;
  private Node node;

  public ParentFolderHolder(ParentItemBinding binding, NodeActionListener listener) {
    super(binding.getRoot());
    this.binding = binding;
    binding.container.setOnClickListener(v -> ParentFolderHolder.this.onClick(listener, v));
  }

  private void onClick(NodeActionListener listener, View view) {
    listener.onParentFolderClick(view, getAdapterPosition(), node);
  }

  public void bind(Node node) {
    this.node = node;
    SpannableStringBuilder spannable = new SpannableStringBuilder();
    // The span starts after this prefix, so the label keeps the view's own color and only the name
    // takes #FF383838.
    final String title = itemView.getResources().getString(R.string.attached) + "：";
    final String titleWithName = title + this.node.title;
    spannable.append(titleWithName);
    // SPAN_EXCLUSIVE_INCLUSIVE extends the color to any text later inserted at the end of the
    // name.
    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF383838")),
        title.length(), titleWithName.length(),
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    binding.title.setText(spannable);
  }
}
