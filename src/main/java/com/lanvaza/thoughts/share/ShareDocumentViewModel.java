package com.lanvaza.thoughts.share;

import android.arch.lifecycle.m;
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
import io.reactivex.disposables.b;

import org.greenrobot.eventbus.c;

/**
 * Loads a node's share state, title and summary, the caller's role, and the shared URL for the
 * share screen.
 */
public class ShareDocumentViewModel extends BaseViewModel {
  public m<Boolean> loadingLiveData = new m<>();
  public ObservableBoolean sharedState = new ObservableBoolean(false);
  public ObservableBoolean sharedObservable = new ObservableBoolean(false);//是否所有者角色
  public m<SharedUrl> sharedUrlLiveData = new m<>();
  public m<String> titleLiveData = new m<>();
  public m<SummaryModel> summaryLiveData = new m<>();
  public m<Throwable> errorLiveData = new m<>();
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
    AppServiceProvider.getInstance().getMyRole(workspaceId, nodeId)
        .a(AndroidSchedulers.mainThread())
        .c(this::showRoleLoading)
        .b(this::onRoleLoaded)
        .b(this::hideRoleLoading)
        .subscribe(LoggingSubscriber.create());
  }

  //显示正在加载
  private void showRoleLoading(b ignored) {
    loadingLiveData.setValue(true);
  }

  /**
   * 加载权限成功
   *
   * @param roleMine RoleMine
   */
  private void onRoleLoaded(RoleMine roleMine) {
    // Only an owner role sets the flag. Any other role leaves it at its default of false, and it
    // is never reset here.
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
        .a(AndroidSchedulers.mainThread())
        .c(this::showNodeLoading)
        .b(this::onNodeLoaded)
        .b(this::hideNodeLoading)
        .subscribe(LoggingSubscriber.create());
  }

  private void showNodeLoading(b ignored) {
    loadingLiveData.setValue(true);
  }

  private void onNodeLoaded(Node node) {
    sharedState.set(node.isShared);
    titleLiveData.setValue(node.title);
    summaryLiveData.setValue(node.summary);
    // A shared URL exists only for shared nodes, so it is fetched only then.
    if (node.isShared) loadSharedUrl();
  }

  private void hideNodeLoading() {
    loadingLiveData.setValue(false);
  }

  public void updateShared(boolean shared) {
    // Returns early when the requested state already matches, so no request is sent.
    if (shared == sharedState.get()) return;
    ShareNodeBody body = new ShareNodeBody(shared);
    AppServiceProvider.getInstance().updateNodeShare(workspaceId, nodeId, body)
        .a(AndroidSchedulers.mainThread())
        .c(this::showUpdateLoading)
        .b(this::onSharedUpdated)
        .a(this::postError)
        .b(this::hideUpdateLoading)
        .subscribe(LoggingSubscriber.create());
  }

  private void showUpdateLoading(b ignored) {
    loadingLiveData.setValue(true);
  }

  private void onSharedUpdated(Node node) {
    // The state is taken from the server's response, not from the requested value.
    sharedState.set(node.isShared);
    // The URL is fetched only on the first switch to shared. Turning sharing off keeps the cached
    // URL.
    if (sharedUrlLiveData.getValue() == null && node.isShared) loadSharedUrl();

    // 通知分享状态已变更
    c.a().c(new CheckedEvent(node.isShared));
  }

  private void postError(Throwable throwable) {
    // On the share screen, any error posted here closes the screen.
    errorLiveData.setValue(throwable);
  }

  private void hideUpdateLoading() {
    loadingLiveData.setValue(false);
  }

  /**
   * Unlike the other requests, this one doesn't touch the loading flag.
   */
  private void loadSharedUrl() {
    AppServiceProvider.getInstance().getSharedUrl(workspaceId, nodeId)
        .a(AndroidSchedulers.mainThread())
        .b(this::onSharedUrlLoaded)
        .subscribe(LoggingSubscriber.create());
  }

  private void onSharedUrlLoaded(SharedUrl sharedUrl) {
    sharedUrlLiveData.setValue(sharedUrl);
  }
}
