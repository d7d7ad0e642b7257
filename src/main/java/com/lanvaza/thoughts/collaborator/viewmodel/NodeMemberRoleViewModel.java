/*
 * Applies access changes for one member of a node and reports each outcome to a MembersView that
 * is held weakly. updateRole sends a role change, and on completion dispatchRoleChange turns the
 * requested role id into one of four view callbacks. deleteNodeMember posts a member body and
 * dispatches the same way, using the body's role id. addNodeMember issues a member removal and
 * removeFromNode leaves the node; each signals the view on completion. Every failure is written to
 * error.
 */
package com.lanvaza.thoughts.collaborator.viewmodel;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.collaborator.view.MembersView;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.utils.AppLogger;

import java.lang.ref.WeakReference;

public class NodeMemberRoleViewModel extends BaseViewModel2 {

    /**
     * Held weakly so the view can be collected while a request is in flight. Each callback checks
     * for null and then does nothing.
     */
    private WeakReference<MembersView> viewRef;

    public NodeMemberRoleViewModel(MembersView view) {
        viewRef = new WeakReference<>(view);
    }

    public void updateRole(String workspaceId, String nodeId, String userId, RoleIdBody
            roleIdBody) {
        // The role id is read before the request, so completion reports the role that was
        // requested.
        final String roleId = roleIdBody._roleId;
        AppServiceProvider.getInstance()
                .updateNodeMemberRole(workspaceId, nodeId, userId, roleIdBody)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Throwable a) -> NodeMemberRoleViewModel.this.onUpdateRoleError(a))
                .doOnComplete(() -> NodeMemberRoleViewModel.this.onRoleUpdated(roleId))
                .subscribe(LoggingSubscriber.create());
    }

    private void onUpdateRoleError(Throwable a) {
        error.set(a);
    }

    private void onRoleUpdated(final String roleId) {
        dispatchRoleChange(roleId);
    }

    /**
     * The RoleUtils checks run in order, and an id that none of them accept also ends in
     * onNoAccessSet.
     */
    private void dispatchRoleChange(String roleId) {
        MembersView view = viewRef.get();
        if (view != null) {
            if (RoleUtils.isAllRole(roleId)) {
                view.onFullAccessSet();
            } else if (RoleUtils.isEditRole(roleId)) {
                view.onEditableSet();
            } else if (RoleUtils.isReadOnlyRole(roleId)) {
                view.onReadOnlySet();
            } else if (RoleUtils.isNoRole(roleId)) {
                view.onNoAccessSet();
            } else {
                view.onNoAccessSet();
            }
        }
    }

    /**
     * Calls removeNodeMember for userId; success reports onMemberRemoved, and both log lines are
     * labelled deleteNodeMember.
     */
    public void addNodeMember(String workspaceId, String nodeId, String userId) {
        AppServiceProvider.getInstance()
                .removeNodeMember(workspaceId, nodeId,
                        userId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Throwable a) -> NodeMemberRoleViewModel.this.onAddError(a))
                .doOnComplete(() -> NodeMemberRoleViewModel.this.onAddComplete())
                .subscribe(LoggingSubscriber.create());
    }

    private void onAddError(Throwable t) {
        AppLogger.info("NodeMemberRoleViewModel", "deleteNodeMember doOnError: " + t.toString());
        error.set(t);
    }

    private void onAddComplete() {
        AppLogger.info("NodeMemberRoleViewModel", "deleteNodeMember doOnComplete");
        MembersView mView = viewRef.get();
        if (mView != null) mView.onMemberRemoved();
    }

    public void removeFromNode(String workspaceId, String nodeId) {
        AppServiceProvider.getInstance()
                .quitNode(workspaceId,
                        nodeId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Throwable a) -> NodeMemberRoleViewModel.this.onRemoveError(a))
                .doOnComplete(() -> NodeMemberRoleViewModel.this.onRemoveComplete())
                .subscribe(LoggingSubscriber.create());
    }

    private void onRemoveError(Throwable a) {
        error.set(a);
    }

    private void onRemoveComplete() {
        MembersView mView = viewRef.get();
        if (mView != null) mView.onExited();
    }

    /**
     * Posts body to the node addressed by rootId. The returned member is ignored, and the view is
     * told the role from body._roleId.
     */
    public void deleteNodeMember(String workspaceId, String rootId, final NodeMemberBody body) {
        AppServiceProvider.getInstance().addNodeMember(workspaceId, rootId, body).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError
                ((Throwable a) -> NodeMemberRoleViewModel.this.onDeleteError(a)).doOnNext(m ->  NodeMemberRoleViewModel.this.onMemberAdded(body, m))
                .subscribe(LoggingSubscriber.create());
    }

    private void onDeleteError(Throwable a) {
        error.set(a);
    }

    private void onMemberAdded(NodeMemberBody body, NodeMember nodeMember) {
        dispatchRoleChange(body._roleId);
    }

    /**
     * The base state is cleared first, then the view reference, so callbacks that arrive later
     * find null and skip the view.
     */
    public void onCleared() {
        super.clear();
        viewRef.clear();
    }
}
