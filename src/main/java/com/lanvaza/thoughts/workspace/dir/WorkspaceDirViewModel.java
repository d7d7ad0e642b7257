/*
 * Holds the state of the workspace directory screen and loads it from AppServiceProvider with
 * RxJava. Each result is delivered on the Android main thread into observable fields or LiveData
 * that the UI watches. setWorkspaceId must be called before any load, since every request uses the
 * stored id. loadWorkspace fills the workspace, its name and the top-level nodes. loadChildren
 * fills dirNodes and then signals the RefreshListener. The move, node, star and role calls report
 * through their own LiveData, with errors sent to errorData or moveError, or only logged.
 */
package com.lanvaza.thoughts.workspace.dir;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.util.Pair;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.event.NodeSelectedEvent;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.MoveNodeBody;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.utils.AppLogger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Collections;
import java.util.List;

public class WorkspaceDirViewModel extends BaseViewModel {
    private static final String TAG = WorkspaceDirViewModel.class.getSimpleName();

    public ObservableField<String> name = new ObservableField<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Nodes from loadWorkspace, sorted by pos and replaced wholesale on each load.
     */
    public ObservableList<Node> nodes = new ObservableArrayList<>();
    /**
     * Holds either the nodes fetched by loadChildren or the single node passed to selectNode.
     */
    public ObservableList<Node> dirNodes = new ObservableArrayList<>();
    /**
     * Set by moveNode first to the moved node, then to its new and old parents as those requests
     * return, so observers can see several values in a row.
     */
    public ObservableField<Node> selectedNode = new ObservableField<>();

    public MutableLiveData<Integer> position = new MutableLiveData<>();
    public MutableLiveData<Node> nodeEvent = new MutableLiveData<>();
    public MutableLiveData<Workspace> workspace = new MutableLiveData<>();
    public MutableLiveData<Boolean> roleAdmin = new MutableLiveData<>();
    public MutableLiveData<Throwable> errorData = new MutableLiveData<>();
    public MutableLiveData<Throwable> moveError = new MutableLiveData<>();
    // true: starred; false: unstarred
    public MutableLiveData<Boolean> starredState = new MutableLiveData<>();

    private String workspaceId;
    private RefreshListener callback;

    public WorkspaceDirViewModel() {
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public void setCallback(RefreshListener callback) {
        this.callback = callback;
    }

    public void loadWorkspace() {
        // combineLatest emits only after both the workspace request and the node request with no
        // parent id have produced a value. It pairs them so that workspace settings can be copied
        // onto each node.
        Observable.combineLatest(
                AppServiceProvider.getInstance().getWorkspace(workspaceId)
                        .doOnSubscribe(disposable -> {
                            loading.set(true);
                        })
                        .toObservable(),
                AppServiceProvider.getInstance().getDirNodes(workspaceId, false, false, 1000, null).flatMap(WorkspaceDirViewModel::unwrapResult),
                Pair::new
        ).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    AppLogger.error(TAG, throwable, throwable);
                    errorData.setValue(throwable);
                    loading.set(false);
                })
                .doOnNext(pair -> {
                    Workspace workspace = pair.first;
                    loading.set(false);
                    this.workspace.setValue(workspace);
                    name.set(workspace.name);
                    List<Node> nodes = pair.second;
                    // Each node receives the workspace's disableShare flag, so the flag can be
                    // read per node.
                    for (Node node : nodes) {
                        node.disableShare = workspace.workspaceSecurity.disableShare;
                    }
                    // Sorted in place by pos, ascending, before the observable list is replaced
                    // with one clear and one addAll.
                    Collections.sort(nodes, (o1, o2) -> Double.compare(o1.pos, o2.pos));
                    this.nodes.clear();
                    this.nodes.addAll(nodes);
                })
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Emits an HttpResult's result list as a one-item stream; unwrapNodes does the same.
     */
    private static ObservableSource<List<Node>> unwrapResult(HttpResult<List<Node>> listHttpResult) {
        return Observable.just(listHttpResult.getResult());
    }

    /**
     * Fetches the nodes under nodeId into dirNodes, sorted by pos. The callback fires in
     * doFinally, so it runs after success, after an error and on disposal alike.
     */
    public void loadChildren(String nodeId) {
        AppServiceProvider.getInstance().getDirNodes(workspaceId, false, false, 1000, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Errors are only logged, and dirNodes keeps its previous contents.
                    AppLogger.error(TAG, throwable, throwable);
                })
                .flatMap(WorkspaceDirViewModel::unwrapNodes)
                .doOnNext(children -> {
                    Collections.sort(children, (o1, o2) -> Double.compare(o1.pos, o2.pos));
                    dirNodes.clear();
                    dirNodes.addAll(children);
                })
                .doFinally(() -> {
                    if (callback != null) {
                        callback.onRefresh();
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }

    private static ObservableSource<List<Node>> unwrapNodes(HttpResult<List<Node>> listHttpResult) {
        return Observable.just(listHttpResult.getResult());
    }

    /**
     * Replaces dirNodes with the single given node, in the same list that loadChildren fills.
     */
    public void selectNode(Node node) {
        dirNodes.clear();
        dirNodes.add(node);
    }

    public void setPosition(int pos) {
        this.position.setValue(pos);
    }

    /**
     * Sends siblingId as nextId and parentId as the new parent. After the move succeeds, nodeId is
     * fetched and set into selectedNode. Only then are the new and old parents fetched, each also
     * set into selectedNode. Those two requests run independently, so the last value depends on
     * which returns last. oldParentId is used only for that fetch and is not sent in the body.
     */
    public void moveNode(String nodeId, String siblingId, String parentId, String oldParentId) {
        MoveNodeBody moveNodeBody = new MoveNodeBody();
        moveNodeBody.nextId = siblingId;
        moveNodeBody.parentId = parentId;

        AppServiceProvider.getInstance().moveNode(workspaceId, nodeId, moveNodeBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // A failed move is logged and posted to moveError, and none of the follow-up
                    // fetches run.
                    AppLogger.error(TAG, throwable, throwable);
                    moveError.setValue(throwable);
                })
                .doOnNext(movedNode -> {
                    AppServiceProvider.getInstance().getNode(workspaceId, nodeId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> {
                                AppLogger.error(TAG, throwable, throwable);
                            })
                            .doOnNext(currentNode -> {
                                selectedNode.set(currentNode);
                                // 通过是否存在父节点 ID 来选择是否需要选择新父节点或原父节点
                                if (parentId != null) {
                                    AppServiceProvider.getInstance().getNode(workspaceId, parentId)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnError(throwable -> {
                                                AppLogger.error(TAG, throwable, throwable);
                                            })
                                            .doOnNext(newParentNode -> {
                                                selectedNode.set(newParentNode);
                                            })
                                            .subscribe(LoggingSubscriber.create());
                                }
                                if (oldParentId != null) {
                                    AppServiceProvider.getInstance().getNode(workspaceId, oldParentId)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnError(throwable -> {
                                                AppLogger.error(TAG, throwable, throwable);
                                            })
                                            .doOnNext(oldParentNode -> {
                                                selectedNode.set(oldParentNode);
                                            })
                                            .subscribe(LoggingSubscriber.create());
                                }
                            })
                            .subscribe(LoggingSubscriber.create());
                })
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Fetches one node and posts it to nodeEvent on the main thread. No error handler is attached
     * here besides the subscriber.
     */
    public void loadNode(String nodeId) {
        AppServiceProvider.getInstance().getNode(workspaceId, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::postNode)
                .subscribe(LoggingSubscriber.create());
    }

    private void postNode(Node node) {
        nodeEvent.setValue(node);
    }

    /**
     * Sends the opposite of workspace.isStarred to the server. On success, the callback flips
     * isStarred on the same Workspace object, republishes it, sets starredState and posts a
     * NodeSelectedEvent with the new state. On failure, errorData gets the error and nothing is
     * flipped.
     */
    @SuppressLint("CheckResult")
    public void toggleStar(Workspace workspace) {
        if (workspace.isStarred) {
            AppServiceProvider.getInstance().unstarWorkspace(workspaceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> markStarred(workspace),
                            WorkspaceDirViewModel.this::postStarError);
        } else {
            AppServiceProvider.getInstance().starWorkspace(workspaceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> markUnstarred(workspace),
                            WorkspaceDirViewModel.this::postUnstarError);
        }
    }

    /**
     * Runs after unstarWorkspace completes, recording the workspace as unstarred.
     */
    private void markStarred(Workspace workspace) {
        starredState.setValue(false);
        workspace.isStarred = false;
        this.workspace.setValue(workspace);
        EventBus.getDefault().post(new NodeSelectedEvent(workspaceId, false));
    }

    private void postStarError(Throwable e) {
        errorData.setValue(e);
    }

    /**
     * Runs after starWorkspace completes, recording the workspace as starred.
     */
    private void markUnstarred(Workspace workspace) {
        starredState.setValue(true);
        workspace.isStarred = true;
        this.workspace.setValue(workspace);
        EventBus.getDefault().post(new NodeSelectedEvent(workspaceId, true));
    }

    private void postUnstarError(Throwable e) {
        errorData.setValue(e);
    }

    /**
     * Fetches the workspace role and sets roleAdmin to true when compareRoleIds of the fixed id
     * and mine._id returns zero or more, and to false otherwise. Errors are only logged and leave
     * roleAdmin unset.
     */
    public void loadRole() {
        AppServiceProvider.getInstance().getWorkspaceRole(workspaceId).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    AppLogger.error(TAG, throwable, throwable);
                })
                .doOnSuccess(mine -> {
                    if (MemberUtils.compareRoleIds("000000000000000000000100", mine._id) >= 0) {
                        roleAdmin.setValue(true);
                    } else {
                        roleAdmin.setValue(false);
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }
}
