/*
 * Holds the favorites list and its loading flags for data binding and pages through the favorites
 * API with a page token. loadFavorites either restarts from an empty token or continues from the
 * token stored by the last response. Each response updates the token, replaces or extends the
 * list, and marks the end when a page comes back short. The loading flags are set when the request
 * is subscribed and cleared when it ends, whether by success or by error.
 */
package com.lanvaza.thoughts.favourite;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.Favorite;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.utils.AppLogger;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class FavoriteViewModel extends BaseViewModel {

    public ObservableList<Favorite> favorites = new ObservableArrayList<>();
    public ObservableBoolean empty = new ObservableBoolean(true);
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean loadingMore = new ObservableBoolean(false);
    /**
     * Set once a page returns fewer than PAGE_SIZE items. While it is set, non-refresh loads
     * return without a request; only a refresh clears it.
     */
    public boolean endReached = false;

    /**
     * Empty requests the first page. After each response it holds the token the server returned
     * for the next page.
     */
    private String nextPageToken = "";
    private final int PAGE_SIZE = 10;
    private static final String TAG = FavoriteViewModel.class.getSimpleName();

    public void loadFavorites(String organization, final boolean refresh) {
        if (refresh) {
            nextPageToken = "";
            endReached = false;
        }
        if (endReached) {
            return;
        }
        // Each response stores its next-page token first, then is unwrapped to its list and
        // applied. Errors are only logged here, and doFinally clears both loading flags after
        // completion, error or disposal.
        AppServiceProvider.getInstance().listFavorites(organization, nextPageToken, PAGE_SIZE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) throwable -> logError(throwable))
                .doOnSubscribe((Consumer<Disposable>) disposable -> updateLoading(refresh, disposable))
                .doOnNext((Consumer<HttpResult<List<Favorite>>>) httpResult -> updateNextPageToken(httpResult))
                .flatMap(result -> {
                    return toFavoriteList(result);
                })
                .doOnNext((Consumer<List<Favorite>>) fva -> handleFavorites(refresh, fva))
                .doFinally(() -> resetLoadingState())
                .subscribe(LoggingSubscriber.<List<Favorite>>create());
    }
    
    private static void logError(@android.support.annotation.NonNull Throwable throwable) {
        AppLogger.error(TAG, TAG, throwable);
    }

    private void updateLoading(boolean refresh, Disposable disposable) {
        // A refresh shows the pull-to-refresh indicator and a page load shows the load-more
        // indicator; the two are never set at the same time.
        loading.set(refresh);
        loadingMore.set(!refresh);
    }

    private void updateNextPageToken(@android.support.annotation.NonNull HttpResult<List<Favorite>> listHttpResult) {
        nextPageToken = listHttpResult.getNextPageToken();
    }

    @NonNull
    private static ObservableSource<List<Favorite>> toFavoriteList(@NonNull HttpResult<List<Favorite>> listHttpResult) {
        return Observable.just(listHttpResult.getResult());
    }

    private void handleFavorites(boolean refresh, @android.support.annotation.NonNull List<Favorite> fva) {
        // The list is cleared only when the response arrives, so the old rows stay visible while
        // the new first page loads.
        if (refresh) {
            favorites.clear();
        }
        favorites.addAll(fva);
        empty.set(favorites.isEmpty());
        // With PAGE_SIZE 10, a page of 7 sets endReached. A page of exactly 10 does not, so one
        // more request is made, and an empty page then ends paging.
        if (fva.size() < PAGE_SIZE) {
            endReached = true;
        }
    }

    private void resetLoadingState() {
        loading.set(false);
        loadingMore.set(false);
    }
}
