/*
 * Loads the user's organizations into an observable list for a selection screen. It also fetches a
 * single organization by id and holds it as the selected one. Results are applied on the main
 * thread, and showLoading and hideLoading keep the inherited loading flag and this class's
 * isLoading flag in step.
 */
package com.lanvaza.thoughts.home.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.utils.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OrganizationSelectViewModel extends BaseViewModel2 {
    private static final String TAG = "b";

    public ObservableList<Organization> organizations;
    /**
     * Set and cleared together with the inherited loading flag, so layouts can bind to either one.
     */
    public ObservableBoolean isLoading;
    public ObservableField<Organization> selectedOrganization;

    public OrganizationSelectViewModel() {
        organizations = new ObservableArrayList<>();
        isLoading = new ObservableBoolean(false);
        selectedOrganization = new ObservableField<>();
    }

    public void loadOrganizations() {
        // Uses the same request arguments as HomeViewModel.loadOrganizations. doFinally clears
        // both loading flags after success, error or disposal.
        AppServiceProvider.getInstance().listOrganizations("", 1_000)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) this::handleError)
                .doOnSubscribe((Consumer<Disposable>) this::showLoading)
                .doFinally(this::hideLoading)
                .map(HttpResult::getResult)
                .doOnNext((Consumer<List<Organization>>) this::updateOrganizations)
                .subscribe(LoggingSubscriber.create());
    }

    private void handleError(Throwable throwable) {
        error.set(throwable);
    }

    private void showLoading(Disposable disposable) {
        loading.set(true);
        isLoading.set(true);
    }

    private void hideLoading() {
        loading.set(false);
        isLoading.set(false);
    }

    /**
     * clear and addAll fire list change events for data binding. An empty result empties the list,
     * while OrganizationAdapter.setOrganizations ignores empty input. isLoading is cleared here
     * already, and doFinally clears it again.
     */
    private void updateOrganizations(List<Organization> organizations) {
        this.organizations.clear();
        this.organizations.addAll(organizations);
        this.isLoading.set(false);
    }

    /**
     * Errors are only logged and not written to the error field, so a failed lookup leaves the
     * previous selection in place.
     */
    public void loadOrganization(String organizationId) {
        AppServiceProvider.getInstance().getOrganization(organizationId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(OrganizationSelectViewModel::logError)
                .doOnSuccess(this::setSelectedOrganization)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logError(Throwable throwable) {
        AppLogger.error(TAG, throwable, throwable);
    }

    private void setSelectedOrganization(Organization organization) {
        this.selectedOrganization.set(organization);
    }
}
