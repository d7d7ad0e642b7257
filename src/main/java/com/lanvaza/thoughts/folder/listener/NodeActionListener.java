package com.lanvaza.thoughts.folder.listener;

import android.view.View;

import com.lanvaza.thoughts.model.Node;

/**
 * Callbacks for actions on one child node in a list; each receives the item view, its position and
 * the node.
 */
public interface NodeActionListener {
    void onItemMoreClick(View itemView, int position, Node child);

    boolean onItemLongClick(View itemView, int position, Node child);

    void onPrimaryAction(View view, int position, Node child);

    void onSecondaryAction(View view, int position, Node child);

    void onTertiaryAction(View view, int position, Node child);
}
