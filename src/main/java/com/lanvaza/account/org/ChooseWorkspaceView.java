/*
 * Callbacks through which ChooseWorkspacePresenter delivers the loaded workspaces or a load error
 * message.
 */
package com.lanvaza.account.org;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.model.Workspace;

import java.util.List;

public interface ChooseWorkspaceView extends AccountBaseView {
    void showWorkspaces(List<Workspace> workspaces);

    void getWorkspacesFailed(String msg);
}
