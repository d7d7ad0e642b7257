/*
 * Runs the network calls for the member screen through AppServiceProvider, handling results on the
 * Android main thread. Each call is subscribed with a LoggingSubscriber, and errors are logged
 * through AppLogger. loadMembers fills the observable members list and, on the first load that
 * contains the signed-in user, sets currentMember. Role updates and removals signal through
 * LiveData, with false when the request starts and true on completion, and the activity reloads on
 * true. setWorkspaceId must be called before any request, because every request uses workspaceId.
 */
package com.lanvaza.thoughts.workspace.member;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.utils.AppLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class WorkspaceMemberViewModel extends BaseViewModel {

    private static final String TAG = "WorkspaceMemberViewModel";
    private String workspaceId;

    /**
     * True from subscription until doFinally, on success or error.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Set once and never cleared, so later loads keep the first matching object. It stays null if
     * the signed-in user is not among the user members.
     */
    public WorkspaceMember currentMember;
    public ObservableList<WorkspaceMember> members = new ObservableArrayList<>();
    public MutableLiveData<Boolean> roleUpdated = new MutableLiveData<>();
    public MutableLiveData<Boolean> memberRemoved = new MutableLiveData<>();

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public void loadMembers() {
        AppServiceProvider.getInstance()
                .listWorkspaceMembers(workspaceId, "", 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) e -> {
                    logLoadError(e);
                })
                .doOnSubscribe((Consumer<Disposable>) s -> {
                    showLoading(s);
                })
                .flatMap(
                        (HttpResult httpResult) -> toMemberList(httpResult)
                )
                .filter(
                        (Predicate<WorkspaceMember>) item -> isWithoutOrganization(item)
                )
                .sorted((Comparator<WorkspaceMember>) MemberUtils::compareMembers)
                .toList()
                .toObservable()
                .doOnNext(
                        (Consumer<List>) list -> {
                            sortAndSetMembers(list);
                        }
                )
                .doFinally(
                        () -> {
                            hideLoading();
                        }
                )
                .subscribe(LoggingSubscriber.create());
    }

    private static void logLoadError(Throwable e) {
        AppLogger.error(TAG, e, e);
    }

    private void showLoading(Disposable s) {
        loading.set(true);
    }

    private static ObservableSource toMemberList(HttpResult httpResult) {
        // The result is cast to Iterable unchecked. A result of another type fails here and ends
        // the load through the error path.
        return Observable.fromIterable((Iterable) httpResult.getResult());
    }

    private static boolean isWithoutOrganization(WorkspaceMember item) {
        return item.organization == null;
    }

    /**
     * The current member is resolved before members is replaced, so the adapter can use the
     * current role id when the new rows bind. clear and addAll each notify observers of the
     * observable list.
     */
    private void sortAndSetMembers(List<WorkspaceMember> list) {
        Collections.sort(list, MemberUtils::compareMembers);
        findCurrentMember(list);
        members.clear();
        members.addAll(list);
    }

    private void hideLoading() {
        loading.set(false);
    }

    private void findCurrentMember(List<WorkspaceMember> members) {
        if (currentMember == null) {
            String userId = AccountAgent.get().getUserId();
            for (WorkspaceMember member : members) {
                // Only user members can match. Team members have no user and are skipped.
                if (member.user != null && Objects.equals(userId, member.user._id)) {
                    currentMember = member;
                    break;
                }
            }
        }
    }

    /**
     * On error, roleUpdated stays false from the start step and the activity does not reload.
     */
    public void updateMemberRole(RoleIdBody workspace, String memberId) {
        AppServiceProvider.getInstance()
                .updateMemberRole(workspaceId, memberId, workspace)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) e -> {
                    logRoleError(e);
                })
                .doOnSubscribe(
                        (Consumer<Disposable>) s -> {
                            showRoleUpdating(s);
                        }
                )
                .doOnComplete(
                        () -> {
                            onRoleUpdateFinished();
                        }
                )
                .subscribe(LoggingSubscriber.create());
    }

    private static void logRoleError(Throwable e1) {
        AppLogger.error(TAG, e1, e1);
    }

    private void showRoleUpdating(Disposable s) {
        // false marks the request as in progress. The activity's observer acts only on true, so
        // this value only clears the earlier result.
        roleUpdated.setValue(false);
    }

    private void onRoleUpdateFinished() {
        roleUpdated.setValue(true);
    }

    /**
     * Same signalling as updateMemberRole, through memberRemoved. A failed removal leaves the
     * value false.
     */
    public void removeMember(String memberId) {
        AppServiceProvider.getInstance()
                .removeWorkspaceMember(workspaceId, memberId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(
                        (Consumer<Throwable>) e -> {
                            logRemoveError(e);
                        }
                )
                .doOnSubscribe(
                        (Consumer<Disposable>) s -> {
                            onRemoveStarted(s);
                        }
                )
                .doOnComplete(
                        () -> {
                            onRemoveFinished();
                        }
                )
                .subscribe(LoggingSubscriber.create());
    }

    private static void logRemoveError(Throwable e) {
        AppLogger.error(TAG, e, e);
    }

    private void onRemoveStarted(Disposable s) {
        // Resets the previous true so the activity's observer treats only the next completion as a
        // removal.
        memberRemoved.setValue(false);
    }

    private void onRemoveFinished() {
        memberRemoved.setValue(true);
    }

}
