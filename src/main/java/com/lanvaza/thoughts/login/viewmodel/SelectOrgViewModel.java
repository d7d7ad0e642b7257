/*
 * Loads the organization list and single organizations through AppServiceProvider and exposes the
 * results as observable fields for the fragment to watch. loadOrgs clears loaded, turns the
 * inherited loading flag on and off around the request, fills organizations and then sets loaded.
 * fetchOrg stores the fetched organization in selectedOrg. Both requests handle their results on
 * the main thread.
 */
package com.lanvaza.thoughts.login.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.utils.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SelectOrgViewModel extends BaseViewModel2 {

  private static final String TAG = "a";

  public ObservableList<Organization> organizations = new ObservableArrayList<>();
  // becomes true once the organization list has been fetched
  public ObservableBoolean loaded = new ObservableBoolean(false);
  public ObservableField<Organization> selectedOrg = new ObservableField<>();


  public void loadOrgs() {
    loaded.set(false);
    // Requests up to 1000 organizations with an empty first argument; a failure is stored in the
    // inherited error field and leaves loaded false.
    AppServiceProvider.getInstance().listOrganizations("", 1000)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(this::onLoadError)
        .doOnSubscribe(this::onLoadStart)
        .doFinally(this::onLoadFinish)
        .map(HttpResult::getResult)
        .doOnNext(this::onOrgsLoaded)
        .subscribe(LoggingSubscriber.create());
  }

  private void onLoadError(Throwable e) {
    error.set(e);
  }

  private void onLoadStart(Disposable disposable) {
    loading.set(true);
  }

  private void onLoadFinish() {
    loading.set(false);
  }

  /**
   * The list is filled before loaded is set, because observers of loaded read organizations right
   * away.
   */
  private void onOrgsLoaded(List<Organization> list) {
    organizations.clear();
    organizations.addAll(list);
    loaded.set(true);
  }

  /**
   * On failure the error is only logged and selectedOrg keeps its previous value, so its observers
   * are not notified.
   */
  public void fetchOrg(String orgId) {
    AppServiceProvider.getInstance().getOrganization(orgId)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(SelectOrgViewModel::logError)
        .doOnSuccess(this::setSelectedOrg)
        .subscribe(LoggingSubscriber.create());
  }

  private static void logError(Throwable e) {
    AppLogger.error(TAG, e, e);
  }

  private void setSelectedOrg(Organization organization) {
    selectedOrg.set(organization);
  }

}
