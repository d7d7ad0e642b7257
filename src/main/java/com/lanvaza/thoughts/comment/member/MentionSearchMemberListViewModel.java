/*
 * Runs two requests per keyword, organization members and teams, and fills two separate observable
 * lists as each answer arrives. The CompositeDisposable ties both requests to the current keyword,
 * so starting a new search or clearing the view model cancels the ones in flight. Either request
 * may fail on its own: its error goes to the shared error value while the other list still fills.
 */
package com.lanvaza.thoughts.comment.member;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The members and teams of the organization that match what was typed after the @.
 */
public class MentionSearchMemberListViewModel extends BaseViewModel {

    /**
     * Each list is replaced as a whole when its own response arrives, so for a moment one may hold
     * results for a new keyword while the other still holds the previous one.
     */
    public ObservableList<OrganizationMember> members = new ObservableArrayList<>();
    public ObservableList<Team> teams = new ObservableArrayList<>();

    /**
     * Holds the subscriptions of the running search only.
     */
    private final CompositeDisposable searches = new CompositeDisposable();

    /**
     * A new search drops the answers of the one before it.
     */
    public void search(String organizationId, String keyword) {
        // clear disposes the earlier subscriptions but keeps the container usable, so a late
        // answer for "a" cannot overwrite the results for "al".
        searches.clear();
        searches.add(AppServiceProvider.getInstance()
                .listOrganizationMembers(organizationId, keyword, "", 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMembers, throwable -> error.setValue(throwable)));
        searches.add(AppServiceProvider.getInstance()
                .listTeams(organizationId, keyword, "", 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTeams, throwable -> error.setValue(throwable)));
    }

    private void showMembers(HttpResult<List<OrganizationMember>> result) {
        // A null result leaves the list empty.
        members.clear();
        if (result.getResult() != null) {
            members.addAll(result.getResult());
        }
    }

    private void showTeams(HttpResult<List<Team>> result) {
        teams.clear();
        if (result.getResult() != null) {
            teams.addAll(result.getResult());
        }
    }

    @Override
    protected void onCleared() {
        // dispose, unlike clear, leaves the container closed; anything added afterwards is
        // disposed at once.
        searches.dispose();
        super.onCleared();
    }
}
