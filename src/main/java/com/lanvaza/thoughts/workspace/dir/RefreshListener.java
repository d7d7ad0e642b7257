/*
 * Single callback that WorkspaceDirViewModel invokes after each child-loading request ends,
 * whether it succeeded or failed.
 */
package com.lanvaza.thoughts.workspace.dir;

public interface RefreshListener {
    void onRefresh();
}
