/*
 * Drives a folder screen. It loads the folder node together with its children, then its parent,
 * and tracks favorite state, member roles, workspace and node moves. All folder data lives in one
 * mutable FolderState. Each loader updates a field of it and re-posts the same object through
 * stateLiveData, so observers always see the latest combined view. Every request is observed on
 * the main thread before its results reach LiveData.setValue, which must run there. Errors from
 * some requests go to errorLiveData; others are only logged.
 */
package com.lanvaza.thoughts.folder.viewmodel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.MoveNodeBody;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.javatuples.Pair;

public class FolderViewModel {

    private static final String TAG = "FolderViewModel";

    /**
     * Filled piecemeal: folder and children by loadFolderDetail, parentFolder afterwards by
     * loadParentFolder. Fields stay null until their request succeeds.
     */
    public static class FolderState {
        public Node parentFolder;
        public Node folder;
        public List<Node> children;
    }

    /**
     * Copied field-for-field into MoveNodeBody by moveNode.
     */
    public static class MoveTarget {
        /**
         * 父节点 ID
         */
        @NonNull
        String parentId;
        /**
         * 下一个节点 ID
         */
        @Nullable
        String nextId;

        public MoveTarget(@NonNull String parentId, @Nullable String nextId) {
            this.parentId = parentId;
            this.nextId = nextId;
        }
    }

    /**
     * Always carries the single folderState instance, so observers receive the same object,
     * mutated in place, on every post.
     */
    private MutableLiveData<FolderState> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<RoleMine> roleLiveData = new MutableLiveData<>();

    public MutableLiveData<Workspace> workspaceLiveData = new MutableLiveData<>();
    public MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
    private FolderState folderState = new FolderState();
    public MutableLiveData<List<NodeMember>> memberLiveData = new MutableLiveData<>();

    /**
     * Fixed at construction and passed to every request this view model makes.
     */
    private String folderId;
    private String workspaceId;

    /**
     * Creating the view model immediately sends a visitNode request. Its failure is only logged.
     */
    public FolderViewModel(String folderId, String workspaceId) {
        this.folderId = folderId;
        this.workspaceId = workspaceId;

        AppServiceProvider.getInstance().visitNode(folderId, workspaceId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(FolderViewModel::logError)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logError(Throwable throwable) {
        AppLogger.error(TAG, throwable, throwable);
    }

    /**
     * Failures reach errorLiveData as well as the log. A success is posted to workspaceLiveData.
     */
    public void loadWorkspace() {
        AppServiceProvider.getInstance().getWorkspace(folderId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::postError)
                .doOnSuccess(this::postWorkspace)
                .subscribe(LoggingSubscriber.create());
    }

    private void postError(Throwable throwable) {
        errorLiveData.setValue(throwable);
        AppLogger.error(TAG, throwable, throwable);
    }

    private void postWorkspace(Workspace workspace) {
        workspaceLiveData.setValue(workspace);
    }

    /**
     * Unlike loadWorkspace, a failure here is only logged and never reaches errorLiveData.
     */
    public void loadRoleMine() {
        AppServiceProvider.getInstance().getNodeRole(folderId, workspaceId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(FolderViewModel::logRoleError)
                .doOnNext(this::postRoleMine)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logRoleError(Throwable error) {
        AppLogger.error(TAG, error, error);
    }

    private void postRoleMine(RoleMine it) {
        roleLiveData.setValue(it);
    }

    /**
     * Sends the archiveNode request for this folder. Nothing is posted on success, and errors are
     * only logged.
     */
    public void loadMemberRoles() {
        AppServiceProvider.getInstance().archiveNode(folderId, workspaceId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(FolderViewModel::logPermissionError)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logPermissionError(Throwable error) {
        AppLogger.error(TAG, error, error);
    }


    /**
     * Chooses the request from cached state. If the folder detail has not loaded yet (folder is
     * null), a favorite request is sent.
     */
    @SuppressLint("CheckResult")
    public void toggleFavorite() {
        if (null == folderState.folder ||
                !folderState.folder.isFavorite) {
            AppServiceProvider
                    .getInstance()
                    .favoriteNode(folderId, workspaceId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onFavorited,
                            this::postUnfavoriteError);
        } else {
            AppServiceProvider
                    .getInstance()
                    .unfavoriteNode(folderId, workspaceId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onUnfavorited,
                            this::postFavoriteError);
        }
    }

    /**
     * Reached only when the unfavorite branch was taken, which requires folderState.folder to have
     * been non-null at toggle time.
     */
    private void onUnfavorited(Node node) {
        folderState.folder.isFavorite = node.isFavorite;
        stateLiveData.setValue(folderState);
        ToastUtils.show(R.string.un_store_suc);
    }

    private void postFavoriteError(Throwable error) {
        errorLiveData.setValue(error);
    }

    /**
     * Guarded because the favorite branch also runs while folderState.folder is still null.
     */
    private void onFavorited(Node node) {
        if (null != folderState.folder) {
            folderState.folder.isFavorite = node.isFavorite;
        }
        stateLiveData.setValue(folderState);
        ToastUtils.show(R.string.store_suc);
    }

    private void postUnfavoriteError(Throwable error) {
        errorLiveData.setValue(error);
    }

    /**
     * zip pairs the folder node with its child listing, capped at 1000 entries, so state is posted
     * only once both have arrived. A failure in either goes to errorLiveData.
     */
    public void loadFolderDetail() {
        Observable.zip(
                AppServiceProvider.getInstance()
                        .getNode(folderId, workspaceId),
                AppServiceProvider.getInstance()
                        .getDirNodes(folderId, true, true, 1000, workspaceId),
                Pair::new)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::postDetailError)
                .doOnNext(this::postFolderDetail)
                .subscribe(LoggingSubscriber.create());
    }

    private void postDetailError(Throwable e) {
        errorLiveData.setValue(e);
        AppLogger.error(TAG, e, e);
    }

    /**
     * When the listing wrapper is null, the previous children are kept. The state is posted before
     * the parent loads, so the folder shows first.
     */
    private void postFolderDetail(Pair<Node, HttpResult<List<Node>>> ret) {
        Node folder = ret.getValue0();
        folderState.folder = folder;
        if (null != ret.getValue1()) {
            folderState.children = ret.getValue1().getResult();
        }
        stateLiveData.setValue(folderState);
        loadParentFolder(folder._parentId);
    }

    /**
     * An empty or null parent id ends here, and parentFolder keeps whatever value it already had.
     */
    private void loadParentFolder(String parentId) {
        if (TextUtils.isEmpty(parentId)) {
            return;
        }
        AppServiceProvider.getInstance()
                .getNode(folderId, parentId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(FolderViewModel::logParentError)
                .doOnSubscribe(FolderViewModel::onParentLoading)
                .doFinally(FolderViewModel::onParentLoaded)
                .doOnNext(this::postParentFolder)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logParentError(Throwable error) {
        AppLogger.info(TAG, "do error: getParentFolderDetail");
    }

    private static void onParentLoading(io.reactivex.disposables.Disposable disposable) {
    }

    private static void onParentLoaded() {
    }

    private void postParentFolder(Node parentFolder) {
        folderState.parentFolder = parentFolder;
        stateLiveData.setValue(folderState);
    }

    public MutableLiveData<FolderState> getStateLiveData() {
        return stateLiveData;
    }


    /**
     * The member list is requested with "" and a limit of 1000, unwrapped from its HttpResult,
     * then grouped and sorted before posting.
     */
    public void loadNodes() {
        AppServiceProvider.getInstance()
                .listNodeMembers(folderId, workspaceId, "", 1000)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(FolderViewModel::logNodesError)
                .flatMap(FolderViewModel::unwrapResult)
                .doOnNext(this::postSortedMembers)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * RxJava 2's just rejects null, so a null result fails the stream at this step.
     */
    private static ObservableSource<List<NodeMember>> unwrapResult(HttpResult<List<NodeMember>> httpResult) {
        return Observable.just(httpResult.getResult());
    }

    private static void logNodesError(Throwable error) {
        AppLogger.error(TAG, error, error);
    }

    /**
     * Sorts by role first, then partitions into workspace, team and user groups. Collections.sort
     * is stable, so role order survives inside each group. For example, [user A, workspace B, team
     * C] becomes [B, C, A]. Members matching none of the three kinds are dropped.
     */
    private void postSortedMembers(List<NodeMember> nodeMembers) {
        Collections.sort(nodeMembers, FolderViewModel::compareByRole);
        List<NodeMember> members1 = new ArrayList<>();
        List<NodeMember> members2 = new ArrayList<>();
        List<NodeMember> members3 = new ArrayList<>();
        for (NodeMember member : nodeMembers) {
            if (RoleUtils.isWorkspace(member.boundType)) {
                members1.add(member);
            } else if (RoleUtils.isTeam(member.boundType)) {
                members2.add(member);
            } else if (RoleUtils.isUser(member.boundType)) {
                members3.add(member);
            }
        }
        List<NodeMember> sortedMembers = new ArrayList<>();
        sortedMembers.addAll(members1);
        sortedMembers.addAll(members2);
        sortedMembers.addAll(members3);
        memberLiveData.setValue(sortedMembers);
    }

    private static int compareByRole(NodeMember nodeMember, NodeMember nodeMember1) {
        return MemberUtils.compareRoleIds(nodeMember._roleId, nodeMember1._roleId);
    }

    /**
     * After the move succeeds, the node returned by the server is fetched again by its workspace
     * and id. That fresh copy replaces the original in the children list. Failures are not sent to
     * errorLiveData.
     */
    public void moveNode(@NonNull Node node, @NonNull MoveTarget moveTarget) {
        MoveNodeBody body = new MoveNodeBody();
        body.nextId = moveTarget.nextId;
        body.parentId = moveTarget.parentId;
        AppServiceProvider.getInstance()
                .moveNode(node._workspaceId, node._id, body)
                .flatMap(FolderViewModel::fetchNodeAfterMove)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(n -> replaceNode(node, n))
                .subscribe(LoggingSubscriber.create());
    }

    private static ObservableSource<Node> fetchNodeAfterMove(Node node) {
        return AppServiceProvider.getInstance()
                .getNode(node._workspaceId, node._id);
    }

    /**
     * List.remove(Object) relies on Node equality to find the old entry. The refetched node is
     * appended and then placed by sorting on its new pos.
     */
    private void replaceNode(@NonNull Node node, Node n) {
        folderState.children.remove(node);
        folderState.children.add(n);
        sortChildren(folderState.children);
        stateLiveData.setValue(folderState);
    }

    /**
     * Orders by ascending pos; for example, pos 5 against pos 2 gives 3, so the node with pos 5
     * goes after the one with pos 2.
     */
    private void sortChildren(List<Node> children) {
        Collections.sort(children, (n1, n2) -> (int) (n1.pos - n2.pos));
    }
}
