/*
 * Loads a workspace's members, searches them and changes a member's role, publishing results into
 * observable fields for data binding. Each request is delivered on the Android main thread and
 * writes any failure into the inherited error field. A full load sorts the members, picks out the
 * signed-in user's membership once, and then hands the list to the inherited applyPage helper
 * together with the members field.
 */
package com.lanvaza.thoughts.member.list;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.ListViewModel;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util.MemberUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Collections;
import java.util.List;

public class MemberListViewModel extends ListViewModel {

    /**
     * Filled by loadData through applyPage; search output goes to searchResults instead.
     */
    public ObservableList<WorkspaceMember> members = new ObservableArrayList<>();
    /**
     * Set only from search results, never from loadData.
     */
    public ObservableBoolean isEmpty = new ObservableBoolean(false);

    /**
     * The signed-in user's membership. It is found on the first load that contains it and then
     * kept across later reloads.
     */
    public WorkspaceMember currentMember;

    public ObservableList<WorkspaceMember> searchResults = new ObservableArrayList<>();

    /**
     * Reset to false when updateRole starts and set to true only once the role update completes.
     */
    public ObservableBoolean isUpdating = new ObservableBoolean(false);

    private String workspaceId;

    public MemberListViewModel(String workSpaceId){
        this.workspaceId = workSpaceId;
    }

    @Override
    public void loadData(boolean reset) {
        // doOnError sits before flatMap, so it records failures from the request itself, while an
        // error raised inside ResultMapper passes below it unrecorded. doFinally clears loading on
        // success, on error or on disposal.
        AppServiceProvider.getInstance().listWorkspaceMembers(this.workspaceId, "", 1000).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::onLoadError)
                .doOnSubscribe(this::showLoading)
                .doFinally(this::hideLoading)
                .flatMap(new ResultMapper<>())
                .doOnNext(this::onMembersLoaded)
                .subscribe(LoggingSubscriber.create());

    }

    private void onLoadError(Throwable e) {
        error.set(e);
    }

    private void showLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideLoading() {
        loading.set(false);
    }

    private void onMembersLoaded(List<WorkspaceMember> workspaceMembers) {
        // Sorting comes first so that both the current-member scan and the page see MemberUtils
        // order.
        Collections.sort(workspaceMembers, MemberUtils::compareMembers);
        findCurrentMember(workspaceMembers);
        applyPage(workspaceMembers, members);
    }

    private void findCurrentMember(List<WorkspaceMember> memberList) {
        String currentUserId = AccountAgent.get().getUserId();
        // Runs only while currentMember is unset and a user id is known. Members without a user
        // are skipped, and the first match wins.
        if (currentMember == null && currentUserId != null) {
            for (WorkspaceMember member : memberList) {
                if (member.user != null && currentUserId.equals(member.user._id)) {
                    currentMember = member;
                    return;
                }
            }
        }
    }

    public void search(String query) {
        // Unlike loadData, this shows no loading state. Each result replaces searchResults
        // entirely.
        AppServiceProvider.getInstance().listWorkspaceMembersByTeam(workspaceId, query, "", 1000).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::onSearchError)
                .flatMap(MemberListViewModel::unwrap)
                .doOnNext(this::onSearchResult).subscribe(LoggingSubscriber.create());
    }

    private void onSearchError(Throwable e) {
        error.set(e);
    }


    private static ObservableSource<List<WorkspaceMember>> unwrap(HttpResult<List<WorkspaceMember>> result) {
        return Observable.just(result.getResult());
    }

    private void onSearchResult(List<WorkspaceMember> workspaceMembers) {
        isEmpty.set(workspaceMembers.isEmpty());
        this.searchResults.clear();
        this.searchResults.addAll(workspaceMembers);
    }

    public void updateRole(RoleIdBody roleName, String boundToObjectId) {
        isUpdating.set(false);
        AppServiceProvider.getInstance().updateMemberRole(workspaceId, boundToObjectId, roleName)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnError(this::onRoleError)
        .doOnComplete(this::onRoleUpdated)
        .subscribe(LoggingSubscriber.create());
    }

    private void onRoleError(Throwable e) {
        error.set(e);
    }

    private void onRoleUpdated(){
        isUpdating.set(true);
    }
}
