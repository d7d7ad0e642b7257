/*
 * Binds a document row that has a picture: the title, an optional description, a content line with
 * child counts or a fallback text, and an image loaded from summary.pic through ImageLoader2. The
 * adapter picks this holder for documents with a non-empty downloadUrl. Click goes to
 * onDocumentClick and long click to onNodeLongClick, with the current position and the bound node.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.AbstractDocDragItemBinding;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.thoughts.util2.ResourceUtil;

public class ImageDocHolder extends DraggableItemHolder {
  private AbstractDocDragItemBinding binding;
  private Node node;

  @NonNull
  @Override
  public Node getNode() {
    return node;
  }

  public ImageDocHolder(AbstractDocDragItemBinding binding, NodeActionListener listener) {
    super(binding.getRoot());
    this.binding = binding;
    binding.container.setOnClickListener(v -> ImageDocHolder.this.onClick(listener, v));
    binding.container.setOnLongClickListener(v -> ImageDocHolder.this.onLongClick(listener, v));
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
    // Unlike DocTextHolder, a picture on its own also counts as content here.
    boolean emptyDescAndPic = summaryModel == null
        || (TextUtils.isEmpty(summaryModel.desc) && TextUtils.isEmpty(summaryModel.pic));
    // True when there are counts, a description or a picture. Example: no counts, no desc and a
    // pic give true, so content gets the empty count text rather than folder_content_empty. No
    // counts and no summary give folder_content_empty.
    boolean emptyContent = !TextUtils.isEmpty(countText) || !emptyDescAndPic;

    String emptyContentText = itemView.getResources().getString(R.string.folder_content_empty);
    String desc = summaryModel == null ? "" : summaryModel.desc;
    binding.content.setText(emptyContent ? countText : emptyContentText);
    binding.desc.setText(desc);
    binding.desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    // Uses the same emptiness test as the visibility above, so the margin and the visibility stay
    // consistent.
    updateDescMargin(TextUtils.isEmpty(desc));

    // The image is loaded on every bind, with an empty string when there is no summary.
    String pic = summaryModel == null ? "" : summaryModel.pic;
    ImageLoader2.getInstance().displayImage(binding.image, pic);
  }

  /**
   * The top margin is space3 without a description and space12 with one. The params are rewritten
   * only when the top margin changes, and the cast needs content to sit inside a RelativeLayout.
   */
  private void updateDescMargin(boolean noDesc) {
    int marginTop = (int) (noDesc ?
        itemView.getResources().getDimension(R.dimen.space3) :
        itemView.getResources().getDimension(R.dimen.space12));

    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) binding.content.getLayoutParams();

    if (layoutParams.topMargin != marginTop) {
      int spaceNormal = (int) itemView.getResources().getDimension(R.dimen.space_normal);
      layoutParams.setMargins(spaceNormal,
          marginTop,
          (int) itemView.getResources().getDimension(R.dimen.space_large_1), spaceNormal);
      binding.content.setLayoutParams(layoutParams);
    }
  }

  /**
   * Joins the non-zero counts in the order files, documents, subfolders with ", ", as
   * DocTextHolder does. The result is empty when info is null or every count is zero.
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
