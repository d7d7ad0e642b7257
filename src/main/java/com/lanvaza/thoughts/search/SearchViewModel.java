/*
 * Holds the search screen's state for one organization and fetches it through AppServiceProvider:
 * per-type result counts, matching nodes for three node types, and the saved list of recent
 * keywords. Each public request subscribes to a service stream, moves to the Android main thread,
 * and publishes what arrives into a LiveData field that views observe. Every request raises the
 * inherited loading flag when subscribed, lowers it when the stream ends, and sends failures to
 * the inherited error field, so all requests share those two fields. Set the organization id
 * before counting or searching, since both pass the stored id.
 */
package com.lanvaza.thoughts.search;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.model.SearchCount;
import com.lanvaza.thoughts.model.SearchNode;
import com.lanvaza.thoughts.model.SearchResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchViewModel extends BaseViewModel2 {

    /**
     * Lazily created by getInstance and shared by every caller until release clears it.
     */
    private static SearchViewModel instance;
    /**
     * Set by setOrganizationId; it stays null until then and is passed as-is to count and search
     * requests.
     */
    private String organizationId;

    /**
     * Keyword of the latest search whose results arrived; dispatchResults writes it even when the
     * type matches no result list.
     */
    public String keyword;
    /**
     * Turns true once a history list has been loaded and stays true for this instance; clearing or
     * saving history does not reset it.
     */
    public ObservableBoolean historyLoaded = new ObservableBoolean(false);
    public MutableLiveData<List<SearchNode>> documentResults = new MutableLiveData<>();
    public MutableLiveData<List<SearchNode>> folderResults = new MutableLiveData<>();
    public MutableLiveData<List<SearchNode>> fileResults = new MutableLiveData<>();
    public MutableLiveData<SearchCount> searchCount = new MutableLiveData<>();
    /**
     * Recent keywords, newest first as kept by addHistory; after a save it holds whatever list the
     * service returns.
     */
    public MutableLiveData<List<String>> searchHistory = new MutableLiveData<>();

    private SearchViewModel() {
    }

    public static SearchViewModel getInstance() {
        if (instance == null) {
            instance = new SearchViewModel();
        }
        return instance;
    }

    /**
     * Drops the shared instance, so the next getInstance() starts with fresh state.
     */
    public void release() {
        instance = null;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void loadSearchCount(String keyword) {
        AppServiceProvider.getInstance()
                .countSearchResults(organizationId, keyword, false)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleSearchCountError)
                .doOnSubscribe(this::showSearchCountLoading)
                .doFinally(this::hideSearchCountLoading)
                .doOnNext(this::postSearchCount)
                .subscribe(LoggingSubscriber.create());
    }

    private void handleSearchCountError(Throwable throwable) {
        error.set(throwable);
    }

    private void showSearchCountLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideSearchCountLoading() {
        loading.set(false);
    }

    /**
     * For example, 250 documents is published as 100 while 37 files stays 37; the object from the
     * stream is changed in place before setValue.
     */
    private void postSearchCount(SearchCount count) {
        // 每项数量最多显示 100
        count.document = count.document > 100 ? 100 : count.document;
        count.folder = count.folder > 100 ? 100 : count.folder;
        count.file = count.file > 100 ? 100 : count.file;
        searchCount.setValue(count);
    }

    /**
     * The type string is sent to the service unchanged along with the fixed arguments 0 and 100,
     * and it also picks which of the three result lists receives the nodes.
     */
    public void search(String type, String keyword) {
        AppServiceProvider.getInstance()
                .searchNodes(organizationId, type, false, 0, 100, keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleSearchError)
                .doOnSubscribe(this::showSearchLoading)
                .doFinally(this::hideSearchLoading)
                .doOnNext(result -> dispatchResults(keyword, type, result))
                .subscribe(LoggingSubscriber.create());
    }

    private void handleSearchError(Throwable throwable) {
        error.set(throwable);
    }

    private void showSearchLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideSearchLoading() {
        loading.set(false);
    }

    /**
     * Runs on the main thread, so setValue is allowed here. A type other than document, folder or
     * file publishes nothing, though the keyword is still recorded.
     */
    private void dispatchResults(String keyword, String type, SearchResult result) {
        this.keyword = keyword;
        switch (type) {
            case "document":
                documentResults.setValue(result.nodes);
                break;
            case "folder":
                folderResults.setValue(result.nodes);
                break;
            case "file":
                fileResults.setValue(result.nodes);
                break;
        }
    }

    public void loadSearchHistory() {
        AppServiceProvider.getInstance()
                .getSearchList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleHistoryError)
                .doOnSubscribe(this::showHistoryLoading)
                .doFinally(this::hideHistoryLoading)
                .doOnNext(this::postSearchHistory)
                .subscribe(LoggingSubscriber.create());
    }

    private void handleHistoryError(Throwable throwable) {
        error.set(throwable);
    }

    private void showHistoryLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideHistoryLoading() {
        loading.set(false);
    }

    /**
     * Publishes the list before raising historyLoaded, so an observer of that flag finds the list
     * already set.
     */
    private void postSearchHistory(List list) {
        searchHistory.setValue(list);
        historyLoaded.set(true);
    }

    /**
     * Moves the keyword to the front of a copy of the current history and keeps at most ten
     * entries; with ten entries and a new keyword the list grows to eleven and the last, oldest
     * one is dropped. Empty or null keywords are ignored.
     */
    public void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        // Edits a fresh ArrayList rather than the held value, which may be the immutable list set
        // by postEmptyHistory.
        List<String> list = new ArrayList<>();
        if (searchHistory.getValue() != null) {
            list.addAll(searchHistory.getValue());
        }
        if (list.contains(keyword)) {
            list.remove(keyword);
        }
        if (list.isEmpty() || !list.get(0).equals(keyword)) {
            list.add(0, keyword);
        }
        if (list.size() > 10) {
            list.remove(list.size() - 1);
        }
        // The shown history changes only when the service answers; a failed save leaves it as it
        // was.
        saveHistory(list);
    }

    /**
     * Removes the first matching entry; an absent keyword still sends the unchanged list to be
     * saved.
     */
    public void removeHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        List<String> list = new ArrayList<>();
        if (searchHistory.getValue() != null) {
            list.addAll(searchHistory.getValue());
        }
        list.remove(keyword);
        saveHistory(list);
    }

    public void clearHistory() {
        // The list is emptied in doOnComplete, so it changes only when the clear stream completes,
        // not on error.
        AppServiceProvider.getInstance()
                .clearSearchList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleClearError)
                .doOnSubscribe(this::showClearLoading)
                .doFinally(this::hideClearLoading)
                .doOnComplete(this::postEmptyHistory)
                .subscribe(LoggingSubscriber.create());
    }

    private void handleClearError(Throwable throwable) {
        error.set(throwable);
    }

    private void showClearLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideClearLoading() {
        loading.set(false);
    }

    private void postEmptyHistory() {
        searchHistory.setValue(Collections.emptyList());
    }

    /**
     * Shared by addHistory and removeHistory; the published list is the one the service emits, not
     * the list passed in.
     */
    private void saveHistory(List<String> list) {
        AppServiceProvider.getInstance()
                .saveSearchList(list)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleSaveError)
                .doOnSubscribe(this::showSaveLoading)
                .doFinally(this::hideSaveLoading)
                .doOnNext(this::postSavedHistory)
                .subscribe(LoggingSubscriber.create());
    }

    private void handleSaveError(Throwable throwable) {
        error.set(throwable);
    }

    private void showSaveLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideSaveLoading() {
        loading.set(false);
    }

    private void postSavedHistory(List list) {
        searchHistory.setValue(list);
    }

}
