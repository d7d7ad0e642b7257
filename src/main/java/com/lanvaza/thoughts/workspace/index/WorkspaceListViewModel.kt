/*
 * Holds the workspace list screen's state as LiveData and loads it through AppService: starred
 * workspaces, a paged list of other workspaces, the sort and filter choices and a loading flag.
 * refresh fetches the stars and the first page together, loadMore appends later pages while a page
 * token remains, and setFilterType reloads only the page list. These paths share pageToken,
 * generation and loadingMore, and each reset bumps generation so that, where checked, older
 * requests' tokens and pages are ignored. Request results reach LiveData only after
 * observeOn(mainThread).
 */
package com.lanvaza.thoughts.workspace.index

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import com.lanvaza.thoughts.api.AppService
import com.lanvaza.thoughts.api.AppServiceProvider
import com.lanvaza.thoughts.base2.BaseViewModel
import com.lanvaza.thoughts.model.Workspace
import com.lanvaza.thoughts.util2.ExceptionMessages
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class WorkspaceListViewModel(ownerId: String?) : BaseViewModel() {
    var ownerId: String? = ownerId
    private val repository: AppService = AppServiceProvider.getInstance()
    /**
     * Starts null, so loadMore does nothing until a fetch stores a next-page token.
     */
    private var pageToken: String? = null
    /**
     * Bumped by refresh and setFilterType; requests capture it at start and compare it later to
     * detect that they were superseded.
     */
    private var generation = 0
    /**
     * Blocks overlapping loadMore calls; resets clear it so the new generation can page even while
     * an old request still runs.
     */
    private var loadingMore = false

    private val sortByLive = MutableLiveData<DocumentsSortBy>().apply { value = DocumentsSortBy.BY_DATE }

    private val filterTypeLive = MutableLiveData<DocumentsFilterType>().apply { value = DocumentsFilterType.ALL_DOCUMENTS }

    private val starsLive = MutableLiveData<List<Workspace>>().apply { value = listOf() }

    private val itemsLive = MutableLiveData<List<Workspace>>().apply { value = listOf() }

    private val loadingLive = MutableLiveData<Boolean>()

    val sortBy: LiveData<DocumentsSortBy> = sortByLive
    val filterType: LiveData<DocumentsFilterType> = filterTypeLive
    val stars: LiveData<List<Workspace>> = starsLive
    val items: LiveData<List<Workspace>> = itemsLive
    val loading: LiveData<Boolean> = loadingLive
    /**
     * Recomputed only when itemsLive changes, reading the filter at that moment; true only for an
     * empty list under ALL_DOCUMENTS.
     */
    val emptyVisible = Transformations.map(itemsLive) { filterTypeLive.value == DocumentsFilterType.ALL_DOCUMENTS && it.isEmpty() }

    fun resetFilters() {
        filterTypeLive.value = DocumentsFilterType.ALL_DOCUMENTS
        sortByLive.value = DocumentsSortBy.BY_DATE
        refresh()
    }

    @SuppressLint("CheckResult")
    fun refresh() {
        pageToken = ""
        generation++
        loadingMore = false
        // zipWith waits for both the starred list and the first page; if either fails, neither
        // list is updated and the error goes to RefreshErrorLogger.
        loadStarredWorkspaces()
                .zipWith(fetchPage(repository), StarItemsZipper)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingLive.value = true }
                .doFinally { loadingLive.value = false }
                .subscribe({ (first, second) ->
                    starsLive.value = first
                    itemsLive.value = second
                }, RefreshErrorLogger)
    }

    /**
     * Each starred workspace is split out, flagged starred in place, then gathered back in order
     * into one list.
     */
    fun loadStarredWorkspaces(): Single<List<Workspace>> =
            repository.listStarredWorkspaces(ownerId, sortByLive.value?.value)
                    .toObservable()
                    .flatMap(WorkspaceFlattener)
                    .map(StarMarker)
                    .toList()


    @SuppressLint("CheckResult")
    fun loadMore() {
        // No page token left means there is nothing more to load
        if (loadingMore || pageToken.isNullOrEmpty()) return
        loadingMore = true
        val gen = generation
        // doFinally clears the flag only for its own generation, so an old request finishing
        // cannot unlock a newer one.
        fetchPage(repository)
                .doFinally { if (gen == generation) loadingMore = false }
                .subscribe({ items ->
                    if (gen != generation) return@subscribe
                    val new = itemsLive.value.orEmpty().toMutableList()
                    new.addAll(items)
                    itemsLive.value = new
                }, LoadMoreErrorLogger)
    }

    /**
     * Page size is 30; DOCUMENTS_INVOLVE lists the organization's workspaces, and any other filter
     * runs searchWorkspaces, both with the current sort.
     */
    fun fetchPage(repo: AppService): Single<List<Workspace>> {
        val gen = generation
        return (if (filterTypeLive.value == DocumentsFilterType.DOCUMENTS_INVOLVE)
                repo.listWorkspacesOfOrganization(ownerId, sortByLive.value?.value, pageToken, 30)
            else
                repo.searchWorkspaces(
                        ownerId,
                        sortByLive.value?.value,
                        true,
                        true,
                        30,
                        pageToken))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // Updated on the main thread, only if no refresh or filter change came
                        // since; a null or empty token stops loadMore.
                        if (gen == generation) pageToken = it.nextPageToken
                        // Recycled workspaces are dropped after paging, so a page can hold fewer
                        // than 30 entries.
                        it.result.filter { !it.isRecycled }
                    }
    }

    /**
     * The local star update runs only after the star or unstar request completes; on failure
     * nothing changes locally.
     */
    @SuppressLint("CheckResult")
    fun toggleStar(toStar: Boolean, workspaceId: String) {
        (if (toStar) repository.starWorkspace(workspaceId) else repository.unstarWorkspace(workspaceId))
                .andThen(buildStarUpdate(toStar, workspaceId))
                .subscribe(ToggleStarNoOpAction, ToggleStarErrorLogger)
    }

    /**
     * Starring reloads the whole starred list from the server; unstarring removes the entry from a
     * copy of starsLive taken when the chain is built, before the request runs.
     */
    fun buildStarUpdate(toStar: Boolean, workspaceId: String): Completable = (if (toStar) loadStarredWorkspaces() else {
        val starsNew = starsLive.value.orEmpty().toMutableList()
        starsNew.firstOrNull { it.id == workspaceId }?.let { starsNew.remove(it) }
        Single.just(starsNew)
    })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { starsNew ->
                itemsLive.value?.firstOrNull { it.id == workspaceId }?.isStarred = toStar
                starsLive.value = starsNew
            }
            .toCompletable()

    @SuppressLint("CheckResult")
    fun setFilterType(filterType: DocumentsFilterType) {
        filterTypeLive.value = filterType
        pageToken = ""
        generation++
        loadingMore = false
        // Unlike refresh, this reloads only the page list and sets no loading flag; on error the
        // list is cleared.
        fetchPage(repository)
                .subscribe({
                    itemsLive.value = it
                }, {
                    itemsLive.value = arrayListOf()
                    ExceptionMessages.getMessageFor(it)
                })
    }

    fun setSortBy(sortBy: DocumentsSortBy) {
        sortByLive.value = sortBy
        refresh()
    }

    private object StarMarker: Function<Workspace, Workspace> {
        override fun apply(t: Workspace): Workspace = t.apply { isStarred = true }
    }

    object WorkspaceFlattener: Function<List<Workspace>, Observable<Workspace>> {
        override fun apply(t: List<Workspace>): Observable<Workspace> = Observable.fromIterable(t)
    }

    private object ToggleStarErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) = logError(t)
        private fun logError(t: Throwable) { ExceptionMessages.getMessageFor(t) }
    }

    /**
     * Success needs no action because buildStarUpdate has already written the new state.
     */
    private object ToggleStarNoOpAction : Action { override fun run() { } }

    private object LoadMoreErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) = logError(t)
        private fun logError(t: Throwable) { ExceptionMessages.getMessageFor(t) }
    }

    private object RefreshErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) = logError(t)
        private fun logError(t: Throwable) {
            ExceptionMessages.getMessageFor(t)
        }
    }

    /**
     * Pairs the stars with the page so refresh can destructure them as (first, second).
     */
    private object StarItemsZipper: BiFunction<List<Workspace>, List<Workspace>, Pair<List<Workspace>, List<Workspace>>> {
        override fun apply(stars: List<Workspace>, items: List<Workspace>) = Pair(stars, items)
    }
}
