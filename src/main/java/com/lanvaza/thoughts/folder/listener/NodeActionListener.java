/*
 * Receives taps on nodes: file, folder, parent-folder and document clicks, plus a long click
 * returning a boolean, each with view, position and node.
 */
package com.lanvaza.thoughts.folder.listener;

import android.view.View;

import com.lanvaza.thoughts.model.Node;

public interface NodeActionListener {
    void onFileClick(View itemView, int position, Node child);

    boolean onNodeLongClick(View itemView, int position, Node child);

    void onFolderClick(View view, int position, Node child);

    void onParentFolderClick(View view, int position, Node child);

    void onDocumentClick(View view, int position, Node child);
}
