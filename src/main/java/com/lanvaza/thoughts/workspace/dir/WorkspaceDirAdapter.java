/*
 * RecyclerView adapter that shows a workspace's directory tree as one flat list, one row per
 * TreeNode in depth-first order. Every mutating method rebuilds the list through TreeBuilder,
 * which relinks parents and children and sorts siblings by position. It then refreshes all rows
 * with notifyDataSetChanged. Rows are inflated from item_workspace_dir via data binding and bound
 * with the shared ItemEventListener, so row events reach the adapter's owner with the position.
 * getNodes returns the live list, which is changed in place.
 */
package com.lanvaza.thoughts.workspace.dir;

import static com.lanvaza.thoughts.workspace.dir.TreeBuilder.buildNode;
import static com.lanvaza.thoughts.workspace.dir.TreeBuilder.buildTree;
import static com.lanvaza.thoughts.workspace.dir.TreeBuilder.countAllNodes;
import static com.lanvaza.thoughts.workspace.dir.TreeBuilder.flattenTree;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseDiffCallback;
import com.lanvaza.thoughts.databinding.NodeItemBinding2;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.other.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkspaceDirAdapter extends RecyclerView.Adapter {
    /**
     * Kept in display order; indices match adapter positions, so row p binds nodes.get(p).
     */
    private List<TreeNode<Node>> nodes = new ArrayList<>();
    private DiffCallback diffCallback = new DiffCallback();
    private ItemEventListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((DocumentNodeViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public WorkspaceDirAdapter(ItemEventListener listener) {
        this.listener = listener;
    }

    public List<TreeNode<Node>> getNodes() {
        return nodes;
    }

    /**
     * Replaces the whole tree. A null list is ignored, and an empty list clears all rows.
     */
    public void setNodes(List<Node> nodes) {
        if (nodes == null) {
            return;
        }
        List<TreeNode<Node>> old = new ArrayList<>(this.nodes);
        List<TreeNode<Node>> tree = buildTree(nodes);
        List<TreeNode<Node>> flatSorted = flattenTree(tree);
        this.nodes.clear();
        this.nodes.addAll(flatSorted);
        notifyDataSetChanged();
    }

    /**
     * Merges new nodes into the existing ones and reflattens the combined list, so loaded children
     * land under their parent, ordered among siblings by position.
     */
    public void appendNodes(List<Node> nodes) {
        if (nodes == null) {
            return;
        }
        List<TreeNode<Node>> old = new ArrayList<>(this.nodes);
        List<TreeNode<Node>> tree = buildTree(nodes);

        // The unflattened nodes are added before relinking so that linkNodes can connect them to
        // parents already in the list.
        this.nodes.addAll(tree);
        List<TreeNode<Node>> flatSorted = flattenTree(this.nodes);

        this.nodes.clear();
        this.nodes.addAll(flatSorted);
        notifyDataSetChanged();
    }

    /**
     * Collapses a row by removing its descendants, which the depth-first order places directly
     * after it. Example: at position 4 with 5 descendants, index 5 is removed five times, dropping
     * the former rows 5 through 9.
     */
    public void removeChildren(int position) {
        List<TreeNode<Node>> old = new ArrayList<>(nodes);
        int count = countAllNodes(nodes.get(position));
        for (int i = 0; i < count; ++i) {
            nodes.remove(position + 1);
        }
        // Relinking after the removal leaves the collapsed node with no children, since its
        // descendants are no longer in the list.
        List<TreeNode<Node>> flatted = flattenTree(nodes);
        nodes.clear();
        nodes.addAll(flatted);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row whose id matches the given node with a freshly built TreeNode at the same
     * index. It then relinks, so the new node picks up the children already in the list. If no row
     * matches, the list is only reflattened.
     */
    public void updateNode(Node node) {
        if (node == null) {
            return;
        }
        List<TreeNode<Node>> old = new ArrayList<>(nodes);

        TreeNode<Node> updateNode = buildNode(node);
        int index = -1;
        for (TreeNode<Node> temp : nodes) {
            // The index is looked up in the copy, which at this point has the same order as nodes.
            if (temp.getId().equals(updateNode.getId())) {
                index = old.indexOf(temp);
                break;
            }
        }
        if (index != -1) {
            nodes.remove(index);
            nodes.add(index, updateNode);
        }
        List<TreeNode<Node>> flatSorted = flattenTree(nodes);
        // Expansion follows from whether the relinked node has children in the list. This check
        // must come after flattenTree, because only then does the new node's child list reflect
        // the rows.
        if (updateNode.getChildren().size() > 0) {
            updateNode.setExpanded(true);
        } else {
            updateNode.setExpanded(false);
        }

        nodes.clear();
        nodes.addAll(flatSorted);
        notifyDataSetChanged();
    }

    @NonNull
    public DocumentNodeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        NodeItemBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_workspace_dir, parent, false);
        return new DocumentNodeViewHolder(binding);
    }

    public void bindItemViewHolder(@NonNull DocumentNodeViewHolder holder, int position) {
        holder.bind(nodes.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    /**
     * Both checks apply the same test: id, pid, position, expanded flag, child count and bean must
     * all match. A null entry on either side counts as different.
     */
    private class DiffCallback extends BaseDiffCallback<TreeNode<Node>> {
        @Override
        public boolean isSameItem(int oldItemPosition, int newItemPosition) {
            TreeNode<Node> oldItem = oldList.get(oldItemPosition);
            TreeNode<Node> newItem = newList.get(newItemPosition);

            if (oldItem == null || newItem == null) {
                return false;
            }
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getPid(), newItem.getPid())
                    && Objects.equals(oldItem.getPosition(), newItem.getPosition())
                    && Objects.equals(oldItem.isExpanded(), newItem.isExpanded())
                    && Objects.equals(oldItem.getChildren().size(), newItem.getChildren().size())
                    && Objects.equals(oldItem.getBean(), newItem.getBean());
        }

        @Override
        public boolean isSameContent(int oldItemPosition, int newItemPosition) {
            TreeNode<Node> oldItem = oldList.get(oldItemPosition);
            TreeNode<Node> newItem = newList.get(newItemPosition);

            if (oldItem == null || newItem == null) {
                return false;
            }
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getPid(), newItem.getPid())
                    && Objects.equals(oldItem.getPosition(), newItem.getPosition())
                    && Objects.equals(oldItem.isExpanded(), newItem.isExpanded())
                    && Objects.equals(oldItem.getChildren().size(), newItem.getChildren().size())
                    && Objects.equals(oldItem.getBean(), newItem.getBean());
        }
    }
}
