/*
 * Loads every workspace member in one request and puts them in an observable list that the bound
 * layout shows. A response replaces the whole list; a failure goes to the error value inherited
 * from BaseViewModel.
 */
package com.lanvaza.thoughts.comment.member;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.WorkspaceMember;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * The members of a workspace, offered for an @mention before anything is typed.
 */
public class MentionAllMemberListViewModel extends BaseViewModel {

    /**
     * Bound by the layout; changes to it update the list on screen.
     */
    public ObservableList<WorkspaceMember> members = new ObservableArrayList<>();

    /**
     * One request for up to 1000 members; a failure goes to error.
     */
    public void loadMembers(String workspaceId) {
        // No subscribeOn here, so the request runs on whatever thread the service observable uses;
        // results and errors are delivered on the main thread. The empty string and 1000 are
        // passed as the service's second and third arguments.
        AppServiceProvider.getInstance().listWorkspaceMembers(workspaceId, "", 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMembers, throwable -> error.setValue(throwable));
    }

    private void showMembers(HttpResult<List<WorkspaceMember>> result) {
        // Cleared first, so a second load replaces rather than appends; a null result leaves the
        // list empty.
        members.clear();
        if (result.getResult() != null) {
            members.addAll(result.getResult());
        }
    }
}
