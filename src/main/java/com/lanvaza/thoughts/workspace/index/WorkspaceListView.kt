/*
 * Actions the workspace list screen offers to its layout and adapter, implemented by
 * WorkspaceListFragment.
 */
package com.lanvaza.thoughts.workspace.index

interface WorkspaceListView {
    fun openSettings()
    fun showSortDialog(currentSortBy: DocumentsSortBy)
    fun openWorkspaceSettings(organizationId: String)
    fun openWorkspaceDir(workspaceId: String)
    fun showStarDialog(isStarred: Boolean, workspaceId: String, workspaceName: String): Boolean
}
