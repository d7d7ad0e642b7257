/*
 * Paged list loading. load decides whether to start a refresh or fetch the next page, subclasses
 * fetch in loadData and fill an ObservableList through applyPage, and ResultMapper stores each
 * response's next page token in lastPageToken. The refreshing and noMore flags can be observed by
 * a list screen.
 */
package com.lanvaza.thoughts.base;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.lanvaza.thoughts.model.HttpResult;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public abstract class ListViewModel extends BaseViewModel2 {

    public boolean isRefresh;
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableBoolean noMore = new ObservableBoolean(false);
    protected String lastPageToken;

    public void load(boolean refresh) {
        // A request that arrives while loading is dropped, and refreshing is reset.
        if (loading.get()) {
            refreshing.set(false);
            return;
        }
        if (refresh) {
            lastPageToken = "";
        } else if (noMore.get()) {
            return;
        }
        setRefresh(refresh);
        loadData(refresh);
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
        // refreshing is raised only for refreshes and is never lowered here.
        if (isRefresh) refreshing.set(true);
    }

    protected <T> void applyPage(List<T> data, ObservableList<T> observableList) {
        if (observableList == null) return;
        boolean isEmpty = data == null || data.isEmpty();
        if (isRefresh) {
            observableList.clear();
            empty.set(isEmpty);
        } else {
            noMore.set(isEmpty);
        }
        // Example: a refresh that returns 15 items clears the list, sets empty to false, adds the
        // 15 items and sets noMore to true because 15 is less than 20. An empty refresh leaves
        // noMore unchanged.
        if (isEmpty) return;
        observableList.addAll(data);
        // A page shorter than 20 items is the last one
        noMore.set(data.size() < 20);
    }

    public abstract void loadData(boolean refresh);

    public class ResultMapper<T> implements Function<HttpResult<T>, Observable<T>> {

        @Override
        public Observable<T> apply(HttpResult<T> result) {
            if (result == null) {
                return Observable.empty();
            }
            // As an inner class, the mapper writes the enclosing view model's page token.
            lastPageToken = result.getNextPageToken();
            return Observable.just(result.getResult());
        }
    }
}
