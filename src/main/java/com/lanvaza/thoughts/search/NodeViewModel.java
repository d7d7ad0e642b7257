/*
 * Fetches one node of an organization by id and publishes it as LiveData. The inherited loading
 * flag is set while the request runs, and any error is stored in the inherited error field.
 */
package com.lanvaza.thoughts.search;

import android.arch.lifecycle.MutableLiveData;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.model.Node;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NodeViewModel extends BaseViewModel2 {
    public MutableLiveData<Node> node;

    public NodeViewModel() {
        node = new MutableLiveData<>();
    }

    /**
     * updateNode uses setValue, which is allowed only on the main thread, so observeOn must stay
     * ahead of doOnNext. Each emitted node replaces the previous value.
     */
    public void fetchNode(String organizationId, String nodeId) {
        AppServiceProvider.getInstance().getNode(organizationId, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) this::handleError)
                .doOnSubscribe((Consumer<Disposable>) this::showLoading)
                .doFinally(this::hideLoading)
                .doOnNext((Consumer<Node>) this::updateNode)
                .subscribe(LoggingSubscriber.create());
    }

    private void handleError(Throwable throwable) {
        error.set(throwable);
    }

    private void showLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideLoading() {
        loading.set(false);
    }

    private void updateNode(Node node) {
        this.node.setValue(node);
    }
}
