/*
 * Binds a text-only document row: the title, a description line shown only when the summary has
 * one, and a content line holding child counts or a fallback text. Click and long click are
 * forwarded to the shared listener with the current row position and the bound node.
 * updateDescMargin keeps the content line's spacing in step with whether a description is shown.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.AbstractDragItemBinding;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.thoughts.util2.ResourceUtil;

public class DocTextHolder extends DraggableItemHolder {
  private AbstractDragItemBinding binding;
  private Node node;

  @Override
  public Node getNode() {
    return node;
  }

  public DocTextHolder(AbstractDragItemBinding binding, NodeActionListener listener) {
    super(binding.getRoot());
    this.binding = binding;
    // The listeners are set once per holder. They read node and getAdapterPosition at click time,
    // so they follow whichever row the holder is bound to now.
    binding.container.setOnClickListener(v -> DocTextHolder.this.onClick(listener, v));
    binding.container.setOnLongClickListener(v -> DocTextHolder.this.onLongClick(listener, v));
  }

  private void onClick(NodeActionListener listener, View view) {
    listener.onDocumentClick(view, getAdapterPosition(), node);
  }

  private boolean onLongClick(NodeActionListener listener, View view) {
    return listener.onNodeLongClick(view, getAdapterPosition(), node);
  }

  public void bind(Node node) {
    this.node = node;
    binding.title.setText(this.node.title);
    String countText = buildCountText();

    SummaryModel summaryModel = this.node.summary;
    // Only the description is checked here, not the picture.
    boolean emptyDescAndPic = summaryModel == null
            || TextUtils.isEmpty(summaryModel.desc);
    // True when there are counts or a description. Example: no counts and no summary give false,
    // so content shows folder_content_empty. No counts but a description give true, so content
    // gets the empty count text and only desc carries text.
    boolean emptyContent = !TextUtils.isEmpty(countText) || !emptyDescAndPic;

    String emptyContentText = itemView.getResources().getString(R.string.folder_content_empty);
    String desc = summaryModel == null ? "" : summaryModel.desc;
    binding.content.setText(emptyContent ? countText : emptyContentText);
    binding.desc.setText(desc);
    binding.desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    updateDescMargin(TextUtils.isEmpty(desc));
  }

  /**
   * The top margin is space3 without a description and space12 with one. The cast requires content
   * to sit inside a RelativeLayout.
   */
  private void updateDescMargin(boolean noDesc) {
    int marginTop = (int) (noDesc ?
            itemView.getResources().getDimension(R.dimen.space3) :
            itemView.getResources().getDimension(R.dimen.space12));

    RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) binding.content.getLayoutParams();

    // The layout params are replaced only when the top margin differs, so rebinding a row in the
    // same state requests no new layout. Left and bottom become space_normal, and right becomes
    // space_large_1.
    if (layoutParams.topMargin != marginTop) {
      int spaceNormal = (int) itemView.getResources().getDimension(R.dimen.space_normal);
      layoutParams.setMargins(spaceNormal,
              marginTop,
              (int) itemView.getResources().getDimension(R.dimen.space_large_1), spaceNormal);
      binding.content.setLayoutParams(layoutParams);
    }
  }

  /**
   * Joins the non-zero counts in the fixed order files, documents, subfolders, separated by ", ".
   * Example: 2 files and 1 subfolder give the file text, a comma, then the subfolder text. A null
   * info or all-zero counts give an empty string.
   */
  private String buildCountText() {
    String content = "";
    NodeInfo info = node.info;
    if (info != null) {
      if (info.subFileCount > 0) {
        String count = ResourceUtil.getFormattedString(R.string.folder_file_count, info.subFileCount);
        if (!TextUtils.isEmpty(content)) {
          content += ", ";
        }
        content += count;
      }
      if (info.subDocumentCount > 0) {
        String count = ResourceUtil.getFormattedString(R.string.folder_document_count, info.subDocumentCount);
        if (!TextUtils.isEmpty(content)) {
          content += ", ";
        }
        content += count;
      }
      if (info.subFolderCount > 0) {
        String count = ResourceUtil.getFormattedString(R.string.folder_child_count, info.subFolderCount);
        if (!TextUtils.isEmpty(content)) {
          content += ", ";
        }
        content += count;
      }
    }
    return content;
  }
}
