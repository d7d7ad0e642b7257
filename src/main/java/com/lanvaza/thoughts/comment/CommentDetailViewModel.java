/*
 * Holds the comment screen's state and runs three server calls: load the discussion, create a
 * comment and delete one. Each call switches to the main thread before its callbacks run. The
 * callbacks write either data-binding observables (loading, discussion, archived, sentComment,
 * recalledComment, failedLocalId) or LiveData events that the activity observes (load, send and
 * recall errors, load and send success). comments is a bindable list filled by pushed updates and
 * by the local send path; nothing here fetches it from the server.
 */
package com.lanvaza.thoughts.comment;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.Discussion;
import com.lanvaza.thoughts.model.request.CommentBody;
import com.lanvaza.utils.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CommentDetailViewModel extends BaseViewModel {
    private static final String TAG = "CommentDetailViewModel";

    /**
     * Starts true so the screen shows as loading before the first request subscribes.
     */
    public ObservableBoolean loading = new ObservableBoolean(true);
    public ObservableField<Discussion> discussion = new ObservableField<>();
    public ObservableBoolean archived = new ObservableBoolean();
    public ObservableList<Discussion.Comment> comments = new ObservableArrayList<>();
    public ObservableField<String> failedLocalId = new ObservableField<>();
    public ObservableField<Discussion.Comment> sentComment = new ObservableField<>();
    public ObservableField<Discussion.Comment> recalledComment = new ObservableField<>();
    public MutableLiveData<Throwable> loadError = new MutableLiveData<>();
    public MutableLiveData<Throwable> sendError = new MutableLiveData<>();
    public MutableLiveData<Throwable> recallError = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> sendSuccess = new MutableLiveData<>();


    public void loadDiscussion(final String workspaceId, final String nodeId, final String discussionId) {
        // doOnSubscribe raises loading, doOnNext stores the discussion and its archived state,
        // doOnError posts the error, and doFinally clears loading after either outcome. observeOn
        // comes first so the callbacks can use setValue, which LiveData allows only on the main
        // thread.
        AppServiceProvider.getInstance()
                .getDiscussion(workspaceId, nodeId, discussionId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Disposable>) this::onLoadStart)
                .doOnError((Consumer<Throwable>) this::onLoadError)
                .doOnNext((Consumer<Discussion>) this::onLoadSuccess)
                .doFinally(this::onLoadEnd)
                .subscribe(LoggingSubscriber.create());
    }


    private void onLoadStart(Disposable disposable) {
        loading.set(true);
    }

    private void onLoadError(Throwable throwable) {
        AppLogger.error(TAG, throwable, throwable);
        loadError.setValue(throwable);
    }

    private void onLoadSuccess(@NonNull Discussion discussion) {
        this.discussion.set(discussion);
        // The archived state is refreshed on every successful load; markArchived can set it
        // between loads.
        archived.set(discussion.isArchived);
        loadSuccess.setValue(true);
    }

    private void onLoadEnd() {
        this.loading.set(false);
    }

    /**
     * A null list leaves the comments unchanged; any other list replaces them.
     */
    public void setComments(@Nullable List<Discussion.Comment> comments) {
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
        }
    }

    public void addComment(@Nullable Discussion.Comment comment) {
        if (comment != null) {
            this.comments.clear();
            this.comments.add(comment);
        }
    }

    public void sendComment(final String workspaceId, final String nodeId, final String discussionId,
                            final String content, final List<String> memberIds, final List<String> teamIds,
                            final String localId) {
        // The localId travels in the request body and is kept for the error callback, so a failure
        // can be linked back to the local copy.
        CommentBody body = new CommentBody(content, memberIds, teamIds, localId);
        AppServiceProvider.getInstance()
                .createComment(workspaceId, nodeId, discussionId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) throwable -> onSendError(localId, throwable))
                .doOnNext((Consumer<Discussion.Comment>) this::onSendSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    private void onSendError(final String localId, @NonNull Throwable throwable) {
        AppLogger.error(TAG, throwable, throwable);
        // failedLocalId is set before sendError fires, so an observer of sendError can already
        // read it.
        failedLocalId.set(localId);
        sendError.setValue(throwable);
    }

    private void onSendSuccess(@NonNull Discussion.Comment comment) {
        sentComment.set(comment);
        sendSuccess.setValue(true);
    }

    public void recallComment(final String workspaceId, final String nodeId, final String discussionId,
                              final String commentId) {
        // The comment emitted by the delete call is stored as recalledComment; recalls have no
        // success LiveData.
        AppServiceProvider.getInstance()
                .deleteComment(workspaceId, nodeId, discussionId, commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) this::onRecallError)
                .doOnNext((Consumer<Discussion.Comment>) this::onRecallSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    private void onRecallError(@NonNull Throwable throwable) {
        AppLogger.error(TAG, throwable, throwable);
        recallError.setValue(throwable);
    }

    private void onRecallSuccess(@NonNull Discussion.Comment comment) {
        recalledComment.set(comment);
    }

    /**
     * Called by the activity when a send is rejected because the discussion is archived.
     */
    public void markArchived() {
        archived.set(true);
    }
}
