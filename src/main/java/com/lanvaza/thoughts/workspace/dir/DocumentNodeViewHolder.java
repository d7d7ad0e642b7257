/*
 * Binds one directory tree row from the Node bean inside a TreeNode, setting title, share and lock
 * icons, indentation, caret state and type icon, and forwards row clicks, caret clicks and long
 * clicks to an ItemEventListener with the holder's current adapter position. bind must run before
 * anything that reads currentNode, because updateFileIcon reads the node that bind stored. The
 * other public methods place and show the top and bottom indicator views at a given indent level
 * and override the row's background and alpha. bind resets the background and alpha, so those
 * overrides last only until the holder is bound again.
 */
package com.lanvaza.thoughts.workspace.dir;

import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.NodeItemBinding2;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.other.TreeNode;
import com.lanvaza.thoughts.util.FileTypeUtils;

import java.util.List;

public class DocumentNodeViewHolder extends RecyclerView.ViewHolder {
    private NodeItemBinding2 binding;
    /**
     * Set by bind and read by updateFileIcon, so it is null until the first bind.
     */
    private Node currentNode;

    /**
     * Constructor
     *
     * @param binding item binding
     */
    public DocumentNodeViewHolder(NodeItemBinding2 binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    /**
     * bind a node to this holder
     *
     * @param treeNode     treeNode
     * @param eventListener listener to binding events
     */
    public void bind(final TreeNode<Node> treeNode, final ItemEventListener eventListener) {
        // Restores full opacity, because a recycled holder may still carry an alpha set through
        // setItemAlpha.
        this.setItemAlpha(1.0f);

        final ItemEventListener listener = eventListener;
        // getAdapterPosition is read when the click happens, not at bind time, so the position
        // reported matches the row's current place in the adapter.
        binding.itemLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        });
        binding.caretIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onExpandClick(v, getAdapterPosition());
                }
            }
        });
        // The listener's return value decides whether the long click is consumed. With no listener
        // it returns false, so the event is not consumed.
        binding.itemLayout.setOnLongClickListener(v -> onLongClick(listener, v));

        currentNode = treeNode.getBean();
        binding.nameText.setText(currentNode.title);

        // The share icon appears only when sharing is not disabled for the node and the node is
        // shared. Either condition failing hides it with GONE.
        if (!currentNode.disableShare && currentNode.isShared) {
            binding.shareIcon.setVisibility(View.VISIBLE);
        } else {
            binding.shareIcon.setVisibility(View.GONE);
        }

        if (currentNode.isPrivate) {
            binding.lockIcon.setVisibility(View.VISIBLE);
        } else {
            binding.lockIcon.setVisibility(View.GONE);
        }

        List<String> ancestorIds = currentNode._ancestorIds;
        // A null ancestor list counts as zero ancestors, which gives no indent.
        int ancestorCount = ancestorIds == null ? 0 : ancestorIds.size();
        float space = itemView.getResources().getDimension(R.dimen.space_normal);
        RelativeLayout.LayoutParams lpMarginLeft = (RelativeLayout.LayoutParams) binding.nodeIconLayout.getLayoutParams();
        // The indent is space_normal times the number of ancestors. For example, 3 ancestors at
        // 16px each gives a 48px left margin. The params are changed in place, and the
        // requestLayout at the end of bind applies them.
        int left = (int) (space * ancestorCount);
        lpMarginLeft.setMargins(left, 0, 0, 0);

        // Resets the background to white, undoing any colour set on a recycled holder through
        // setBackgroundColorRes.
        int bgColor = itemView.getResources().getColor(R.color.white);
        binding.rootLayout.setBackgroundColor(bgColor);

        binding.nameText.setTypeface(null, Typeface.NORMAL);
        binding.caretIcon.setImageResource(treeNode.isExpanded() ? R.drawable.icon_caret_up : R.drawable.icon_caret_down);
        // INVISIBLE rather than GONE keeps the caret's space, so rows with and without children
        // keep the same alignment.
        binding.caretIcon.setVisibility(currentNode.withChild ? View.VISIBLE : View.INVISIBLE);

        updateFileIcon();

        binding.itemLayout.requestLayout();
    }

    /**
     * Bridges the long-click lambda to the listener and supplies the default of false when the
     * listener is null.
     */
    private boolean onLongClick(ItemEventListener listener, View v) {
        if (listener != null) {
            return listener.onItemLongClick(v, getAdapterPosition());
        }
        return false;
    }

    private void updateFileIcon() {
        String nodeType = currentNode.type;

        // Null or empty types, "document" and any unrecognised type all get the document icon.
        // "folder" gets the folder icon, and only "file" derives its icon from the title's
        // extension.
        if (TextUtils.isEmpty(nodeType))
            binding.nodeIcon.setImageResource(R.drawable.icon_file_type_document);
        else if ("document".equals(nodeType))
            binding.nodeIcon.setImageResource(R.drawable.icon_file_type_document);
        else if ("folder".equals(nodeType))
            binding.nodeIcon.setImageResource(R.drawable.icon_file_type_folder);
        else if ("file".equals(nodeType)) {
            String ext = getFileExtension(currentNode.title);
            int resId = FileTypeUtils.getFileTypeIcon(ext);
            binding.nodeIcon.setImageResource(resId);
        } else {
            binding.nodeIcon.setImageResource(R.drawable.icon_file_type_document);
        }
    }

    /**
     * Returns the text after the last dot. "report.pdf" gives "pdf" and "a.tar.gz" gives "gz". A
     * name with no dot, a name whose only dot is first (".gitignore", index 0) or a null or empty
     * name gives "". A trailing dot gives "".
     */
    private String getFileExtension(String fileName) {
        String ext = "";
        if (!TextUtils.isEmpty(fileName)) {
            int lastIndex = fileName.lastIndexOf(".");
            if (lastIndex > 0) {
                ext = fileName.substring(lastIndex + 1);
            }
        }

        return ext;
    }

    /**
     * set view holder visibility and left-margin with layoutParams
     * @param rightMarginLevel indent level of the left margin
     */
    public void setIndentAndVisibility(int visibility, int rightMarginLevel) {
        float space24 = itemView.getResources().getDimension(R.dimen.space24);
        float firstLevelMarginRight = itemView.getResources().getDimension(R.dimen.space_normal);
        RelativeLayout.LayoutParams lpMarginLeft = (RelativeLayout.LayoutParams) binding.topDragIndicator.getLayoutParams();
        lpMarginLeft.setMargins((int) (space24 + rightMarginLevel * firstLevelMarginRight), 0, 0, 0);
        binding.topDragIndicator.setLayoutParams(lpMarginLeft);
        binding.itemLayout.requestLayout();

        binding.topDragIndicator.setVisibility(visibility);
    }

    /**
     * set view holder visibility and left-margin with layoutParams
     * @param rightMarginLevel indent level of the left margin
     */
    public void setSecondaryIndentAndVisibility(int visibility, int rightMarginLevel) {
        float space24 = itemView.getResources().getDimension(R.dimen.space24);
        float firstLevelMarginRight = itemView.getResources().getDimension(R.dimen.space_normal);
        RelativeLayout.LayoutParams lpMarginLeft = (RelativeLayout.LayoutParams) binding.bottomDragIndicator.getLayoutParams();
        lpMarginLeft.setMargins((int) (space24 + rightMarginLevel * firstLevelMarginRight), 0, 0, 0);
        binding.bottomDragIndicator.setLayoutParams(lpMarginLeft);
        binding.itemLayout.requestLayout();

        binding.bottomDragIndicator.setVisibility(visibility);
    }

    /**
     * set background color with color id
     * @param colorId the desired color id
     */
    public void setBackgroundColorRes(@ColorRes int colorId) {
        // Takes a colour resource id, not a colour value. The next bind replaces it with white.
        binding.rootLayout.setBackgroundResource(colorId);
    }

    /**
     * set item view alpha, to desired level
     * @param alpha the alpha to set
     */
    public void setItemAlpha(float alpha) {
        // Applies to rootLayout, so the whole row fades. bind sets it back to 1.0.
        binding.rootLayout.setAlpha(alpha);
    }

}
