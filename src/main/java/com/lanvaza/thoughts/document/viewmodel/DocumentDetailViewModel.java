/*
 * Loads and changes one document node and its surroundings through AppServiceProvider, and exposes
 * the results as observable fields and LiveData for the UI to bind. Each public action starts a
 * request, moves delivery to the main thread and, where data comes back, stores it in the matching
 * field. Depending on the action, a failure sets the inherited error field, is logged, or, for
 * child creation, is passed to the BadRequestListener given to setCallback. toggleFavorite decides
 * from node, so it does nothing until loadDocument has delivered one.
 */
package com.lanvaza.thoughts.document.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.document.callback.BadRequestListener;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;
import com.lanvaza.thoughts.util2.ResourceUtil;
import com.lanvaza.utils.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.ref.WeakReference;
import java.util.List;

public class DocumentDetailViewModel extends BaseViewModel2 {

    public ObservableField<Node> newDocument = new ObservableField<>();
    public ObservableField<RoleMine> roleMine = new ObservableField<>();
    /**
     * Set false when loadChildNodes starts, and true only after a non-null child list has been
     * stored.
     */
    public ObservableBoolean membersLoading = new ObservableBoolean(false);
    public ObservableList<Node> childNodes = new ObservableArrayList<>();
    public ObservableField<Node> createdChild = new ObservableField<>();
    public ObservableField<Workspace> workspace = new ObservableField<>();
    /**
     * Written by loadDocument and by both favorite calls, each time together with currentNode,
     * which carries the same node for data binding.
     */
    public MutableLiveData<Node> node = new MutableLiveData<>();
    public ObservableField<Node> currentNode = new ObservableField<>();
    /**
     * Filled only by loadFolderNodes.
     */
    public MutableLiveData<List<Node>> nodeList = new MutableLiveData<>();
    public ObservableBoolean showContent = new ObservableBoolean(true);
    public ObservableBoolean loading4 = new ObservableBoolean(false);
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableBoolean loadFinished = new ObservableBoolean(false);
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public ObservableBoolean locked = new ObservableBoolean(false);
    public ObservableBoolean editable = new ObservableBoolean(false);

    /**
     * Null until setCallback runs; handleRequestError reads it when a child creation fails, so
     * setCallback has to come first. The reference is weak, so this view model does not keep the
     * listener reachable.
     */
    private WeakReference<BadRequestListener> callbackRef;

    public void setCallback(BadRequestListener callback) {
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Calls visitNode for the node, ignores the result and only logs failures.
     */
    public void deleteDocument(String workspaceId, String id){
        // observeOn sits before the side-effect operators so that they, and the field writes they
        // make, run on the main thread; every request below uses the same order.
        AppServiceProvider.getInstance().visitNode(workspaceId,id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> logDeleteError(e))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logDeleteError(Throwable e) {
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    public void loadWorkspace(String workspaceId) {
        AppServiceProvider.getInstance().getWorkspace(workspaceId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleWorkspaceError(e))
                .doOnSuccess(ws -> updateWorkspace(ws))
                .subscribe(LoggingSubscriber.create());
    }

    private void handleWorkspaceError(Throwable e) {
        error.set(e);
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    private void updateWorkspace(Workspace ws) {
        workspace.set(ws);
    }

    public void loadDocument(String workspaceId, String id) {
        AppServiceProvider.getInstance().getNode(workspaceId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleLoadError(e))
                .doOnNext(n -> setLoadedNode(n))
                .subscribe(LoggingSubscriber.create());
    }

    private void handleLoadError(Throwable e) {
        error.set(e);
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    private void setLoadedNode(Node n) {
        node.setValue(n);
        currentNode.set(n);
    }

    /**
     * Creates a document under boundId with no parent, using the localized default title and
     * marked isPrepend. The result lands in newDocument, and failures are only logged.
     */
    public void createDocument(String boundId) {
        CreateDocumentBody documentBody = new CreateDocumentBody();
        documentBody.title = ResourceUtil.getString3(R.string.create_document_title);
        documentBody.isPrepend=true;
        AppServiceProvider.getInstance().createDocument(boundId, documentBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> logCreateError(e))
                .doOnNext(n -> setCreatedNode(n))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logCreateError(Throwable e) {
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    private void setCreatedNode(Node n) {
        newDocument.set(n);
    }

    /**
     * Calls archiveNode and ignores the result; no field changes, and a failure is only logged.
     */
    public void trashDocument(String boundId, String id) {
        AppServiceProvider.getInstance().archiveNode(boundId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> logTrashError(e))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logTrashError(Throwable e) {
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    /**
     * Failures here set error without logging, unlike in loadWorkspace and loadDocument.
     */
    public void loadRoleMine(String boundId, String id) {
        AppServiceProvider.getInstance().getNodeRole(boundId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleRoleError(e))
                .doOnNext(mine -> updateRoleMine(mine))
                .subscribe(LoggingSubscriber.create());
    }

    private void handleRoleError(Throwable e) {
        error.set(e);
    }

    private void updateRoleMine(RoleMine mine) {

        roleMine.set(mine);
    }

    public void loadChildNodes(String boundId, String id) {
        // Reset first so that a true left over from an earlier load does not show while this
        // request runs.
        membersLoading.set(false);
        // flatMap unwraps each HttpResult to its result list; its raw ObservableSource type is why
        // the next step casts to List<Node>.
        AppServiceProvider.getInstance().listChildNodes(boundId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleChildError(e))
                .flatMap(data -> extractResult2(data))
                .doOnNext(nodes -> updateChildNodes((List<Node>) nodes))
                .subscribe(LoggingSubscriber.create());
    }

    private void handleChildError(Throwable e) {
        error.set(e);
    }

    private static ObservableSource extractResult2(HttpResult<List<Node>> data) {
        return Observable.just(data.getResult());
    }

    private void updateChildNodes(List<Node> nodes) {
        // A null list keeps the previous children and leaves membersLoading as it was.
        if (nodes != null) {

            // Clearing before addAll makes the bound list hold exactly the new children, and
            // observers are told of both the removal and the insertion.
            childNodes.clear();
            childNodes.addAll(nodes);
            membersLoading.set(true);
        }
    }

    /**
     * Works like createDocument but sets _parentId; it is the one request whose failure can reach
     * the BadRequestListener.
     */
    public void createChildDocument(String boundId, String parentId) {
        CreateDocumentBody documentBody = new CreateDocumentBody();
        documentBody.title = ResourceUtil.getString3(R.string.create_document_title);
        documentBody._parentId = parentId;
        documentBody.isPrepend=true;
        AppServiceProvider.getInstance().createDocument(boundId, documentBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleRequestError(e))
                .doOnNext(n -> setCreatedChild(n))
                .subscribe(LoggingSubscriber.create());
    }

    private void setCreatedChild(Node n) {

        createdChild.set(n);
    }

    /**
     * Passes the fixed arguments as shown and publishes the unwrapped list through
     * nodeList.setValue, which LiveData allows only on the main thread, hence observeOn first.
     * Failures are only logged.
     */
    public void loadFolderNodes(String boundId, String folderId) {
        AppServiceProvider.getInstance()
                .getDirNodes(boundId,true,true,1000,folderId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> logFolderError(e))
                .flatMap(data -> extractResult(data))
                .doOnNext(nodes -> updateFolderNodes((List<Node>) nodes))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logFolderError(Throwable e) {
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    private static ObservableSource extractResult(HttpResult<List<Node>> data) {
        return Observable.just(data.getResult());
    }


    private void updateFolderNodes(List<Node> nodes) {
        nodeList.setValue(nodes);
    }

    /**
     * Chooses from the cached node rather than a fresh fetch: a node loaded with isFavorite true
     * sends unfavoriteNode, otherwise favoriteNode is sent. With no node yet, it returns without
     * making a request.
     */
    public void toggleFavorite(String boundId, String id) {
        if (node.getValue() == null) {
            return;
        }

        if (node.getValue().isFavorite) {
            removeFavorite(boundId, id);
        } else {
            addFavorite(boundId, id);
        }
    }

    private void addFavorite(String boundId, String id) {
        AppServiceProvider.getInstance().favoriteNode(boundId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> logAddFavoriteError(e))
                .doOnNext(n -> setFavoriteNode(n))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logAddFavoriteError(Throwable e) {
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    /**
     * The server's node replaces the cached one, so the next toggle sees the updated isFavorite.
     */
    private void setFavoriteNode(Node n) {
        node.setValue(n);
        currentNode.set(n);
    }

    private void removeFavorite(String boundId, String id) {
        AppServiceProvider.getInstance().unfavoriteNode(boundId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> logRemoveFavoriteError(e))
                .doOnNext(n -> setRemovedFavoriteNode(n))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logRemoveFavoriteError(Throwable e) {
        AppLogger.error("DocumentDetailViewModel", e, e);
    }

    private void setRemovedFavoriteNode(Node n) {
        node.setValue(n);
        currentNode.set(n);
    }

    /**
     * Every failure is logged, but only HttpBadRequestException notifies the listener; a listener
     * that has already been collected is skipped.
     */
    private void handleRequestError(Throwable e) {
        AppLogger.error("DocumentDetailViewModel", e, e);
        if (e instanceof HttpBadRequestException) {
            BadRequestListener callback = callbackRef.get();
            if (callback != null) {
                callback.onBadRequest();
            }
        }
    }
}
