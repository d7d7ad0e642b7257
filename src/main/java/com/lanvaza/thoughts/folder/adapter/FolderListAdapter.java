/*
 * Shows one folder level in a RecyclerView. setData flattens an optional parent folder, the
 * current folder and its child nodes into one list. getItemViewType maps each position and node
 * type to one of six view types, onCreateViewHolder inflates the matching data-binding layout and
 * holder, and onBindViewHolder hands the node to that holder. setData writes items and parentNode
 * together, and the position rules depend on both. The same NodeActionListener goes to every
 * holder, so all clicks reach one place.
 */
package com.lanvaza.thoughts.folder.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.AbstractDocDragItemBinding;
import com.lanvaza.thoughts.databinding.AbstractDragItemBinding;
import com.lanvaza.thoughts.databinding.AbstractDragTitleBinding;
import com.lanvaza.thoughts.databinding.DragItemBinding;
import com.lanvaza.thoughts.databinding.FolderItemBinding;
import com.lanvaza.thoughts.databinding.ParentItemBinding;
import com.lanvaza.thoughts.folder.adapter.holder.DocTextHolder;
import com.lanvaza.thoughts.folder.adapter.holder.FileHolder;
import com.lanvaza.thoughts.folder.adapter.holder.FolderChildHolder;
import com.lanvaza.thoughts.folder.adapter.holder.FolderHolder;
import com.lanvaza.thoughts.folder.adapter.holder.ImageDocHolder;
import com.lanvaza.thoughts.folder.adapter.holder.ParentFolderHolder;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.model.Node;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {
  /**
   * View type ids. Only their distinctness matters. Each must map to the same holder class in
   * onCreateViewHolder and onBindViewHolder, or the casts in onBindViewHolder fail.
   */
  private static final int TYPE_PARENT_FOLDER = 1000;
  private static final int TYPE_CURRENT_FOLDER = 1001;
  private static final int TYPE_FOLDER_CHILD = 1002;
  private static final int TYPE_DOC_TEXT = 1003;
  private static final int TYPE_DOC_TEXT_IMAGE = 1004;
  private static final int TYPE_FILE = 1005;

  /**
   * Rows in display order: optional parent, current folder, then children. The list is typed as
   * Object, but setData only adds Node values.
   */
  private List<Object> items = new ArrayList<>();
  /**
   * Non-null exactly when items begins with a parent row, which moves the current folder from
   * position 0 to position 1.
   */
  private Node parentNode;

  private NodeActionListener listener;

  public FolderListAdapter(NodeActionListener listener) {
    this.listener = listener;
  }

  /**
   * Replaces all rows and refreshes the whole list. A null folder leaves the previous rows and
   * parentNode untouched. A null parent or a null nodes list just leaves those rows out.
   */
  public void setData(Node parent, Node folder, List<Node> nodes) {
    if (folder == null) {
      return;
    }
    this.items.clear();

    this.parentNode = parent;
    if (parent != null) {
      this.items.add(parent);
    }
    this.items.add(folder);
    if (nodes != null) {
      // The child nodes are edited in place and those same objects are added, so the caller's Node
      // instances gain contentText and downloadUrl.
      List<Node> folderChild = prepareDocuments(nodes);
      this.items.addAll(folderChild);
    }
    notifyDataSetChanged();
  }

  /**
   * For each document that has a summary, copies summary.desc into contentText and summary.pic
   * into downloadUrl. getItemViewType later uses downloadUrl to choose the layout. Other nodes are
   * left as they are, and the input list itself is returned.
   */
  private List<Node> prepareDocuments(@NonNull List<Node> nodes) {
    for (int i = 0; i < nodes.size(); i++) {
      Node node = nodes.get(i);
      if ("document".equals(node.type) && node.summary != null) {
        node.contentText = node.summary.desc;
        node.downloadUrl = node.summary.pic;
      }
    }
    return nodes;
  }

  // The parent folder (if any) comes first, followed by the current folder and its children.
  @Override
  public int getItemViewType(int position) {
    // This default covers non-Node items and unknown node types. With a parent set, a folder at
    // position 0 is the parent row, a folder at 1 is the current folder and a folder at 2 is a
    // child. Without a parent, a folder at position 0 is the current folder.
    int type = TYPE_DOC_TEXT;
    Object item = items.get(position);
    if (item instanceof Node) {
      Node node = (Node) item;
      if (parentNode != null && position == 0 && "folder".equals(node.type)) {
        type = TYPE_PARENT_FOLDER;
      } else if ((parentNode != null && position == 1 && "folder".equals(node.type))
              || (parentNode == null && position == 0 && "folder".equals(node.type))) {
        type = TYPE_CURRENT_FOLDER;
      } else if ("folder".equals(node.type)) {
        type = TYPE_FOLDER_CHILD;
      } else if ("document".equals(node.type)) {
        // A document with a non-empty downloadUrl gets the image layout, for example one whose
        // summary.pic was copied by prepareDocuments.
        if (TextUtils.isEmpty(node.downloadUrl)) {
          type = TYPE_DOC_TEXT;
        } else {
          type = TYPE_DOC_TEXT_IMAGE;
        }
      } else if ("file".equals(node.type)) {
        type = TYPE_FILE;
      }
    }
    return type;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (TYPE_PARENT_FOLDER == viewType) {
      // Each layout is inflated with attachToRoot false, because RecyclerView adds the row view to
      // the list itself.
      ParentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
              , R.layout.item_parent_folder
              , parent
              , false);
      return new ParentFolderHolder(binding, listener);
    } else if (TYPE_CURRENT_FOLDER == viewType) {
      FolderItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
              , R.layout.item_folder
              , parent
              , false);
      return new FolderHolder(binding, listener);
    } else if (TYPE_FOLDER_CHILD == viewType) {
      DragItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
              , R.layout.item_folder_child
              , parent
              , false);
      return new FolderChildHolder(binding, listener);
    } else if (TYPE_DOC_TEXT == viewType) {
      AbstractDragItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
              , R.layout.item_folder_child_doc_text
              , parent
              , false);
      return new DocTextHolder(binding, listener);
    } else if (TYPE_DOC_TEXT_IMAGE == viewType) {
      AbstractDocDragItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
              , R.layout.item_folder_child_doc_text_image
              , parent
              , false);
      return new ImageDocHolder(binding, listener);
    } else if (TYPE_FILE == viewType) {
      AbstractDragTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
              , R.layout.item_folder_child_file
              , parent
              , false);
      return new FileHolder(binding, listener);
    } else {
      DragItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
              , R.layout.item_folder_child
              , parent
              , false);
      return new FolderChildHolder(binding, listener);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The type is recomputed from the position, not read from the holder. It matches the holder's
    // class because RecyclerView supplies a holder created for the type getItemViewType returns at
    // this position.
    int type = getItemViewType(position);
    if (TYPE_PARENT_FOLDER == type) {
      ((ParentFolderHolder) holder).bind((Node) items.get(position));
    } else if (TYPE_CURRENT_FOLDER == type) {
      ((FolderHolder) holder).bind((Node) items.get(position));
    } else if (TYPE_FOLDER_CHILD == type) {
      ((FolderChildHolder) holder).bind((Node) items.get(position));
    } else if (TYPE_DOC_TEXT == type) {
      ((DocTextHolder) holder).bind((Node) items.get(position));
    } else if (TYPE_DOC_TEXT_IMAGE == type) {
      ((ImageDocHolder) holder).bind((Node) items.get(position));
    } else if (TYPE_FILE == type) {
      ((FileHolder) holder).bind((Node) items.get(position));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

}
