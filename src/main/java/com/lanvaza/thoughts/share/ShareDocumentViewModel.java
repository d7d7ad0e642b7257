/*
 * Holds the sharing state of one node and sends its requests to the app service. Each request
 * subscribes on the calling thread, delivers results on the main thread and ends in a
 * LoggingSubscriber. The node, role and update requests also set loadingLiveData to true on
 * subscribe and to false after termination. Loading a shared node, or a successful switch to
 * shared, fetches the shared URL, and each successful switch posts a CheckedEvent on the default
 * EventBus. setWorkspaceId and setNodeId must be called before any load.
 */
package com.lanvaza.thoughts.share;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.event.CheckedEvent;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.SharedUrl;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.thoughts.model.request.ShareNodeBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ShareDocumentViewModel extends BaseViewModel {
  public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
  /**
   * Mirrors the server's isShared flag and is set after loadNode and after each successful
   * updateShared.
   */
  public ObservableBoolean sharedState = new ObservableBoolean(false);
  /**
   * Only onRoleLoaded sets it, and only to true; nothing here resets it.
   */
  public ObservableBoolean sharedObservable = new ObservableBoolean(false);//是否所有者角色
  public MutableLiveData<SharedUrl> sharedUrlLiveData = new MutableLiveData<>();
  public MutableLiveData<String> titleLiveData = new MutableLiveData<>();
  public MutableLiveData<SummaryModel> summaryLiveData = new MutableLiveData<>();
  public MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
  private String nodeId;
  private String workspaceId;

  public void setWorkspaceId(String workspaceId) {
    this.workspaceId = workspaceId;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  /**
   * 加载权限
   */
  public void loadRole() {
    AppServiceProvider.getInstance().getNodeRole(workspaceId, nodeId)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showRoleLoading)
        .doOnNext(this::onRoleLoaded)
        .doAfterTerminate(this::hideRoleLoading)
        .subscribe(LoggingSubscriber.create());
  }

  //显示正在加载
  private void showRoleLoading(Disposable ignored) {
    loadingLiveData.setValue(true);
  }

  /**
   * 加载权限成功
   *
   * @param roleMine RoleMine
   */
  private void onRoleLoaded(RoleMine roleMine) {
    // Any role other than the owner leaves the flag unchanged.
    if (MemberUtils.isOwnerRole(roleMine._id)) {
      sharedObservable.set(true);
    }
  }

  //隐藏加载正在加载
  private void hideRoleLoading() {
    loadingLiveData.setValue(false);
  }

  public void loadNode() {
    AppServiceProvider.getInstance().getNode(workspaceId, nodeId)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showNodeLoading)
        .doOnNext(this::onNodeLoaded)
        .doAfterTerminate(this::hideNodeLoading)
        .subscribe(LoggingSubscriber.create());
  }

  private void showNodeLoading(Disposable ignored) {
    loadingLiveData.setValue(true);
  }

  private void onNodeLoaded(Node node) {
    sharedState.set(node.isShared);
    titleLiveData.setValue(node.title);
    summaryLiveData.setValue(node.summary);
    // No URL is requested for an unshared node here; updateShared fetches it later if sharing is
    // turned on.
    if (node.isShared) loadSharedUrl();
  }

  private void hideNodeLoading() {
    loadingLiveData.setValue(false);
  }

  public void updateShared(boolean shared) {
    // Skips the request when the wanted state already holds, e.g. shared is true while sharedState
    // is already true.
    if (shared == sharedState.get()) return;
    ShareNodeBody body = new ShareNodeBody(shared);
    AppServiceProvider.getInstance().shareNode(workspaceId, nodeId, body)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showUpdateLoading)
        .doOnNext(this::onSharedUpdated)
        .doOnError(this::postError)
        .doAfterTerminate(this::hideUpdateLoading)
        .subscribe(LoggingSubscriber.create());
  }

  private void showUpdateLoading(Disposable ignored) {
    loadingLiveData.setValue(true);
  }

  private void onSharedUpdated(Node node) {
    // Uses the state the server returns, not the one requested.
    sharedState.set(node.isShared);
    // A URL already loaded is reused. Turning sharing off and then on again therefore fetches it
    // at most once.
    if (sharedUrlLiveData.getValue() == null && node.isShared) loadSharedUrl();

    // 通知分享状态已变更
    EventBus.getDefault().post(new CheckedEvent(node.isShared));
  }

  private void postError(Throwable throwable) {
    errorLiveData.setValue(throwable);
  }

  private void hideUpdateLoading() {
    loadingLiveData.setValue(false);
  }

  /**
   * Sets no loading flag and routes no errors; a failure reaches only the LoggingSubscriber.
   */
  private void loadSharedUrl() {
    AppServiceProvider.getInstance().getSharedUrl(workspaceId, nodeId)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(this::onSharedUrlLoaded)
        .subscribe(LoggingSubscriber.create());
  }

  private void onSharedUrlLoaded(SharedUrl sharedUrl) {
    sharedUrlLiveData.setValue(sharedUrl);
  }
}
