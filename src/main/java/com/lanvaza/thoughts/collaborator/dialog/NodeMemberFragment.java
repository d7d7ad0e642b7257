/*
 * Shows a node's collaborators and lets the user change their roles or remove them. The host
 * supplies a NodeCollaboratorViewModel, whose role and node observables feed the adapter and the
 * title button. The fragment creates its own NodeMemberRoleViewModel with itself as the
 * MembersView; that view model sends role updates and reports back through onFullAccessSet,
 * onEditableSet and the other callbacks, most of which refresh the list and show a toast. A member
 * click opens one of three dialogs, chosen by how the member is bound. The dialog's choice is
 * applied to selectedMember, the field recorded when the dialog opened, and the result callbacks
 * read that field too.
 */
package com.lanvaza.thoughts.collaborator.dialog;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.BaseListFragment;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.collaborator.adapter.CollaboratorAdapter;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.collaborator.view.CollaboratorActions;
import com.lanvaza.thoughts.collaborator.view.MembersView;
import com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel;
import com.lanvaza.thoughts.collaborator.viewmodel.NodeMemberRoleViewModel;
import com.lanvaza.thoughts.databinding.CollaboratorListBinding;
import com.lanvaza.thoughts.document.cache.DocumentCache;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.utils.ToastUtils;

import java.util.Objects;

public class NodeMemberFragment extends BaseListFragment<CollaboratorListBinding> implements MembersView {
    /**
     * Read from the argument bundle in onViewCreated and sent with every role request.
     */
    private String nodeId, workspaceId;
    private NodeCollaboratorViewModel presenter;
    /**
     * Created and cleared by this fragment, unlike presenter, which belongs to the host.
     */
    private NodeMemberRoleViewModel nodePresenter;

    private CollaboratorAdapter membersAdapter;
    /**
     * Cached from presenter.role by RoleCallback.
     */
    private RoleMine currentRole;
    /**
     * Cached from presenter.node by NodeCallback; onMemberClick reads its _parentId.
     */
    private Node currentNode;
    /**
     * The member whose dialog was opened last; the apply methods and the MembersView callbacks act
     * on it.
     */
    private NodeMember selectedMember;
    /**
     * Name shown in the prompt when a workspace member's role cannot be changed on a child node.
     */
    private String inheritedFrom;

    private CollaboratorActions listener;

    private RoleCallback roleCallback = new RoleCallback();
    private NodeCallback nodeCallback = new NodeCallback();
    private ErrorCallback errorCallback = new ErrorCallback();

    /**
     * On each role change, caches the role, updates whether the title button is enabled, and
     * passes the role to the adapter.
     */
    private class RoleCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            currentRole = presenter.role.get();
            updateFullAccessButton(currentRole);
            membersAdapter.setRole(currentRole);
        }
    }

    private class NodeCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            currentNode = presenter.node.get();
            membersAdapter.setNode(currentNode);
        }
    }

    /**
     * Turns the view model's current error into user-facing text through ExceptionMessages.
     */
    private class ErrorCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.showText(ExceptionMessages.getMessageFor(nodePresenter.error.get()));
        }
    }

    public static NodeMemberFragment newInstance(String workspaceId, String nodeId) {
        Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        args.putString("nodeId", nodeId);
        NodeMemberFragment fragment = new NodeMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(NodeCollaboratorViewModel presenter) {
        this.presenter = presenter;
    }

    public void setInheritedFrom(String inheritedFrom) {
        this.inheritedFrom = inheritedFrom;
    }

    public void setListener(CollaboratorActions listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_collaborator;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        workspaceId = getArguments().getString("workspaceId");
        nodeId = getArguments().getString("nodeId");
        binding.toolbar.setTitle(R.string.collaborator);
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_cross);
        setupToolbar(binding.toolbar);
        setHasOptionsMenu(true);

        // Passing this makes the view model's results arrive at the MembersView methods below.
        nodePresenter = new NodeMemberRoleViewModel(this);
        setViewModel(presenter);
        binding.setViewModel(presenter);
        setViewModel(presenter);

        membersAdapter = new CollaboratorAdapter(getActivity(), this::onMemberClick);
        binding.memberList.setAdapter(membersAdapter);

        // Callbacks are attached before onRefresh so that role and node values arriving from the
        // load reach the adapter; onDestroyView removes them.
        presenter.role.addOnPropertyChangedCallback(roleCallback);
        presenter.node.addOnPropertyChangedCallback(nodeCallback);
        nodePresenter.error.addOnPropertyChangedCallback(errorCallback);
        // Whether this click can fire is controlled by updateFullAccessButton.
        binding.titleText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onRemoveSuccess();
                }
            }
        });
        nodePresenter.error.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        onRefresh();
    }

    /**
     * Dispatches on the member's binding. A workspace-bound member can be edited only on a node
     * without a parent; on a child node a prompt naming inheritedFrom is shown. Otherwise a member
     * with _inheritNodeId gets the inherited-role dialog, and everyone else gets the general
     * permission dialog.
     */
    private void onMemberClick(View view, int position, NodeMember member) {
        if (RoleUtils.isWorkspace(member.boundType)) {
            if (currentNode._parentId == null) {
                showRoleEditDialog(member);
            } else {
                ToastUtils.showText(String.format(getString(R.string.inherited_role_modify_prompt), inheritedFrom));
            }
        } else if (member._inheritNodeId != null) {
            showBoundRoleDialog(member);
        } else {
            showPermissionDialog(member);
        }
    }

    /**
     * 修改 workspace 成员的权限
     */
    private void showRoleEditDialog(NodeMember nodeMember) {
        // Recorded before the dialog opens so applyRoleChange can use it when the choice comes
        // back.
        selectedMember = nodeMember;
        WorkspaceMemberRoleDialogFragment dialog = WorkspaceMemberRoleDialogFragment.newInstance();
        dialog.setMember(selectedMember);
        dialog.setListener(this::applyRoleChange);
        dialog.show(getChildFragmentManager(), WorkspaceMemberRoleDialogFragment.class.getSimpleName());
    }

    /**
     * 添加/修改 workspace 成员的权限
     */
    private void applyRoleChange(String permission) {
        // A member or admin choice on a member with an id updates that member's role, after the
        // last-editor guard. A member without an id is sent as a workspace-bound NodeMemberBody
        // instead. Any other choice either goes to addNodeMember with the id or uses a body with a
        // third fixed role id.
        if (MemberUtils.isMemberRole(permission) || MemberUtils.isAdminRole(permission)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (checkCanRemove()) {
                    nodePresenter.updateRole(workspaceId, nodeId, this.selectedMember._id, new RoleIdBody(permission));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                // isMemberRole is tested first, so a permission that satisfies both checks uses
                // the member literal.
                body._roleId = MemberUtils.isMemberRole(permission) ? "000000000000000000000100" : "000000000000000000001000";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        } else {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                nodePresenter.addNodeMember(workspaceId, nodeId, selectedMember._id);
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000000000";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        }
    }

    /**
     * 显示管理成员的弹出界面
     */
    private void showPermissionDialog(NodeMember nodeMember) {
        selectedMember = nodeMember;
        MemberRoleDialogFragment dialog = MemberRoleDialogFragment.newInstance();
        dialog.setMember(selectedMember);
        // The lambda captures the clicked member, and applyPermission uses it for the self-removal
        // check.
        dialog.setListener(permission -> applyPermission(nodeMember, permission));
        dialog.show(getChildFragmentManager(), MemberRoleDialogFragment.class.getSimpleName());
    }

    /**
     * 修改用户/团队成员的权限
     *
     * @param permission {@link com.lanvaza.thoughts.util.MemberUtils}
     */
    private void applyPermission(NodeMember member, String permission) {
        // Checks owner, admin, member and guest in that order; a permission that matches none does
        // nothing. Only the admin and member updates pass through checkCanRemove.
        if (MemberUtils.isOwnerRole(permission)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                nodePresenter.updateRole(workspaceId, nodeId, this.selectedMember._id, new RoleIdBody("000000000000000000010000"));
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000010000";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        } else if (MemberUtils.isAdminRole(permission)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (checkCanRemove()) {
                    nodePresenter.updateRole(workspaceId, nodeId, this.selectedMember._id, new RoleIdBody("000000000000000000001000"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000001000";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        } else if (MemberUtils.isMemberRole(permission)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (checkCanRemove()) {
                    nodePresenter.updateRole(workspaceId, nodeId, this.selectedMember._id, new RoleIdBody("000000000000000000000100"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000000100";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        } else if (MemberUtils.isGuestRole(permission)) {
            // Compares the signed-in user id with the member's user id. A team member has no user,
            // so it always takes the path for removing someone else.
            String uid = AccountAgent.get().getUserId();
            if (member.user != null && Objects.equals(uid, member.user._id)) { // 取消自己
                confirmSelfRemoval();
            } else { //  移出其他人
                confirmMemberRemoval();
            }
        }
    }

    /**
     * 显示成员权来自继承时的可限制继承的权限范围
     */
    private void showBoundRoleDialog(NodeMember nodeMember) {
        selectedMember = nodeMember;
        InheritedRoleDialogFragment dialog = InheritedRoleDialogFragment.newInstance();
        dialog.setMember(selectedMember);
        dialog.setListener(this::applyBoundRole);
        dialog.show(getChildFragmentManager(), InheritedRoleDialogFragment.class.getSimpleName());
    }

    /**
     * 修改继承权限成员的权限
     *
     * @param permission {@link com.lanvaza.thoughts.util.MemberUtils}
     */
    private void applyBoundRole(String permission) {
        // Same owner, admin and member handling as applyPermission, but without a guest branch, so
        // any other choice from the inherited dialog is ignored.
        if (MemberUtils.isOwnerRole(permission)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                nodePresenter.updateRole(workspaceId, nodeId, this.selectedMember._id, new RoleIdBody("000000000000000000010000"));
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000010000";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        } else if (MemberUtils.isAdminRole(permission)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (checkCanRemove()) {
                    nodePresenter.updateRole(workspaceId, nodeId, this.selectedMember._id, new RoleIdBody("000000000000000000001000"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000001000";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        } else if (MemberUtils.isMemberRole(permission)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (checkCanRemove()) {
                    nodePresenter.updateRole(workspaceId, nodeId, this.selectedMember._id, new RoleIdBody("000000000000000000000100"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000000100";
                nodePresenter.deleteNodeMember(workspaceId, nodeId, body);
            }
        }
    }

    private boolean checkCanRemove() {
        // Only a user-bound member with the all-role is guarded. If the editable user count is 1
        // or less, the change is refused with a toast; for example one editor blocks it and two
        // allow it. Teams and other roles always pass.
        if (RoleUtils.isUser(selectedMember.boundType) && RoleUtils.isAllRole(selectedMember._roleId)) {
            int editors = presenter.countEditableUserMembers();
            if (editors <= 1) {
                Toast.makeText(getActivity(), R.string.remove_full_access_desc, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 取消自己的权限
     */
    private void confirmSelfRemoval() {
        // The same last-editor guard as checkCanRemove, but without checking boundType.
        if (RoleUtils.isAllRole(selectedMember._roleId)) {
            int editors = presenter.countEditableUserMembers();
            if (editors <= 1) {
                Toast.makeText(getActivity(), R.string.remove_full_access_desc, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // own_oneself is the name put into the confirm_removal text.
        String targetName = getResources().getString(R.string.own_oneself);
        String confirm = getResources().getString(R.string.confirm_removal, targetName);
        new MaterialDialog.Builder(getActivity())
                .content(confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .theme(Theme.LIGHT)
                .contentColorRes(R.color.text_color)
                .negativeColorRes(R.color.grey_A6)
                .positiveColorRes(R.color.alarm_red)
                .onPositive(this::onSelfRemovalConfirmed)
                .onNegative(NodeMemberFragment::dismissRoleDialog)
                .show();
    }

    private void onSelfRemovalConfirmed(MaterialDialog dialog, DialogAction which) {
        // Runs only after the positive button; a success arrives through onExited.
        nodePresenter.removeFromNode(workspaceId, nodeId);
    }

    /**
     * 将某个用户/团队从协作者名单中移出
     */
    private void confirmMemberRemoval() {
        String roleId = selectedMember._roleId;
        // The guard applies only when the member has a user; teams skip it.
        if (selectedMember.user != null && RoleUtils.isAllRole(roleId)) {
            int editors = presenter.countEditableUserMembers();
            if (editors <= 1) {
                Toast.makeText(getActivity(), R.string.remove_full_access_desc, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        User user = selectedMember.user;
        Team team = selectedMember.team;
        // Stays empty if the member has neither a user nor a team, and the dialog then shows no
        // content.
        String targetName = "";
        if (user != null) {
            targetName = getResources().getString(R.string.confirm_removal, user.name);
        } else if (team != null) {
            targetName = getResources().getString(R.string.confirm_removal, team.name);
        }
        new MaterialDialog.Builder(getActivity())
                .content(targetName)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .theme(Theme.LIGHT)
                .contentColorRes(R.color.text_color)
                .negativeColorRes(R.color.grey_A6)
                .positiveColorRes(R.color.alarm_red)
                .onPositive(this::onMemberRemovalConfirmed)
                .onNegative(NodeMemberFragment::dismissRemovalDialog)
                .show();
    }

    private void onMemberRemovalConfirmed(MaterialDialog dialog, DialogAction which) {
        // Uses selectedMember, which was set when the permission dialog opened.
        nodePresenter.addNodeMember(workspaceId, nodeId, selectedMember._id);
    }

    /**
     * Static because they only need the dialog passed in.
     */
    private static void dismissRoleDialog(MaterialDialog addMemberDialog, DialogAction action) {
        addMemberDialog.dismiss();
    }

    private static void dismissRemovalDialog(MaterialDialog addMemberDialog, DialogAction action) {
        addMemberDialog.dismiss();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onDestroyView() {
        presenter.role.removeOnPropertyChangedCallback(roleCallback);
        presenter.node.removeOnPropertyChangedCallback(nodeCallback);
        nodePresenter.error.removeOnPropertyChangedCallback(errorCallback);
        nodePresenter.onCleared();
        super.onDestroyView();
    }

    @Override
    public void onFullAccessSet() {
        onRefresh();
        Toast.makeText(getActivity(), R.string.setting_full_access, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditableSet() {
        onRefresh();
        Toast.makeText(getActivity(), R.string.setting_editable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReadOnlySet() {
        onRefresh();
        // Chooses the message by selectedMember's binding, so it depends on a dialog having set
        // that field first.
        if (RoleUtils.isWorkspace(this.selectedMember.boundType)) {
            Toast.makeText(getActivity(), R.string.workspace_member_role_setting_member, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.setting_read_only, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMemberRemoved() {
        onRefresh();
        if (RoleUtils.isWorkspace(this.selectedMember.boundType)) {
            Toast.makeText(getActivity(), R.string.workspace_member_role_setting_private, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.setting_removed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoAccessSet() {
        onRefresh();
        Toast.makeText(getActivity(), R.string.setting_no_access, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExited() {
        // The user has left the node, so instead of refreshing, the node's cached document is
        // dropped and the activity finishes with result code 4001.
        Toast.makeText(getActivity(), R.string.setting_exit, Toast.LENGTH_SHORT).show();
        DocumentCache.getInstance().remove(nodeId);
        getActivity().setResult(4001);
        getActivity().finish();
    }

    /**
     * A null role leaves the button as it is. Otherwise the button is enabled only when
     * compareRoleIds returns 1 for the fixed id compared with the current role's id.
     */
    private void updateFullAccessButton(RoleMine role) {
        if (role != null) {
            boolean enable = MemberUtils.compareRoleIds("000000000000000000001000", role._id) == 1;
            binding.titleText.setEnabled(enable);
        }
    }
}
