/*
 * Backs the search tab. It holds the existing workspace members, the organization members and
 * teams found by a search, flags for empty results, and the member returned by the last
 * invitation. searchMembers refreshes the private members list, and applySearchResults uses that
 * list to mark found members and teams as already added, so nothing is marked until it has loaded.
 * searchOrganizationAndTeams runs the member and team requests side by side and applies both lists
 * together on the main thread. Invitations replace the matching result with a copy flagged
 * isAdded, so bound lists update at that position.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.InviteByEmailBody;
import com.lanvaza.thoughts.model.request.InviteByTeamBody;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.utils.AppLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.javatuples.Pair;

public class WorkspaceMemberSearchViewModel extends BaseViewModel {

    private static final String TAG = WorkspaceMemberSearchViewModel.class.getSimpleName();

    /**
     * Existing workspace members, used only to flag search results as already added;
     * replaceMembers swaps its whole content.
     */
    private List<WorkspaceMember> members = new ArrayList<>();

    public ObservableList<OrganizationMember> searchedMembers = new ObservableArrayList<>();
    public ObservableList<Team> searchedTeams = new ObservableArrayList<>();

    /**
     * Both start true, before any search result has arrived.
     */
    public ObservableBoolean membersEmpty = new ObservableBoolean(true);
    public ObservableBoolean teamsEmpty = new ObservableBoolean(true);
    public ObservableBoolean isAdmin = new ObservableBoolean(false);
    public ObservableBoolean selectAll = new ObservableBoolean(false);

    public MutableLiveData<WorkspaceMember> selectedMember = new MutableLiveData<>();


    /**
     * Passes the query as the first argument, with an empty string and a limit of 1000. It keeps
     * only members whose organization is null, sorts them with MemberUtils.compareMembers, and
     * collects them into one list before replacing members. doOnError only logs and passes the
     * error on, so a failed request emits no list and members keeps its previous contents.
     */
    public void searchMembers(final String query) {
        AppServiceProvider.getInstance().listWorkspaceMembers(query, "",
                1000)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(WorkspaceMemberSearchViewModel::logError)
                .flatMap(WorkspaceMemberSearchViewModel::toMembers)
                .filter(WorkspaceMemberSearchViewModel::isWithoutOrganization)
                .sorted(MemberUtils::compareMembers)
                .toList()
                .toObservable()
                .doOnNext(this::replaceMembers)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logError(final Throwable throwable) {
        AppLogger.error(TAG, throwable, throwable);
    }

    /**
     * Emits the response's members one at a time, so they can be filtered and sorted individually.
     */
    private static ObservableSource<WorkspaceMember> toMembers(final HttpResult<List<WorkspaceMember>> result) {
        return Observable.fromIterable(result.getResult());
    }

    private static boolean isWithoutOrganization(final WorkspaceMember member) {
        return member.organization == null;
    }

    private void replaceMembers(final List<WorkspaceMember> members) {
        this.members.clear();
        this.members.addAll(members);
    }

    /**
     * Does nothing without an organization id. Each response list is wrapped as a plain Object so
     * that both sources share a type for zipWith, which pairs the first member list with the first
     * team list. For example, 3 members and a failed team request give a pair of the 3 members and
     * an empty list, so membersEmpty becomes false and teamsEmpty true.
     */
    public void searchOrganizationAndTeams(final String organizationId, final String workspaceId) {
        if (organizationId == null) {
            return;
        }

        // each source falls back to a single empty list on error
        Observable<Object> organizationMemberSource = AppServiceProvider.getInstance()
                .listOrganizationMembers(organizationId, workspaceId, "", 1000)
                .flatMap(WorkspaceMemberSearchViewModel::toOrganizationMembers)
                .onErrorResumeNext(Observable.just((Object) new ArrayList<>()));

        Observable<Object> teamSource = AppServiceProvider.getInstance()
                .listTeams(organizationId, workspaceId, "", 1000)
                .flatMap(WorkspaceMemberSearchViewModel::toTeams)
                .onErrorResumeNext(Observable.just((Object) new ArrayList<>()));

        organizationMemberSource.zipWith(teamSource, Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::applySearchResults)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Emits the whole list as a single item, unlike toMembers, so zipWith receives one list per
     * side.
     */
    private static ObservableSource<Object> toOrganizationMembers(final HttpResult<List<OrganizationMember>> result) {
        return Observable.just((Object) result.getResult());
    }

    private static ObservableSource<Object> toTeams(final HttpResult<List<Team>> result) {
        return Observable.just((Object) result.getResult());
    }

    /**
     * Marks members and teams before copying them into the bindable lists, so rows already show
     * the added state when bound. The Pair is raw: value0 is the member list and value1 the team
     * list, matching the zipWith order.
     */
    private void applySearchResults(final Pair results) {
        final List<OrganizationMember> searchedMembers = (List<OrganizationMember>) results.getValue0();
        markOrganizationMembersAdded(searchedMembers);
        this.membersEmpty.set(searchedMembers.isEmpty());
        this.searchedMembers.clear();
        this.searchedMembers.addAll(searchedMembers);

        final List<Team> searchedTeams = (List<Team>) results.getValue1();
        markTeamsAdded(searchedTeams);
        this.teamsEmpty.set(searchedTeams.isEmpty());
        this.searchedTeams.clear();
        this.searchedTeams.addAll(searchedTeams);
    }

    /**
     * Clears only the result lists; membersEmpty and teamsEmpty keep their last values, and
     * members stays as loaded.
     */
    public void clearResults() {
        this.searchedTeams.clear();
        this.searchedMembers.clear();
    }

    /**
     * Sets isAdded on each found member whose userInfo _id equals some workspace member's user
     * _id, skipping pairs where either user is missing. The flag is set on the items before they
     * enter the observable list, so no change event is needed. With 20 results and 50 workspace
     * members, this makes up to 1000 comparisons.
     */
    private void markOrganizationMembersAdded(final List<OrganizationMember> searchedMembers) {
        if (searchedMembers != null) {
            for (final OrganizationMember member : searchedMembers) {
                if (member != null) {
                    for (final WorkspaceMember workspaceMember : members) {
                        if (member.userInfo == null || workspaceMember.user == null) {
                            continue;
                        }
                        if (Objects.equals(member.userInfo._id, workspaceMember.user._id)) {
                            member.isAdded = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Team version of the matching above: a found team is marked when its id equals the team id of
     * any workspace member that has a team.
     */
    private void markTeamsAdded(final List<Team> searchedTeams) {
        if (searchedTeams != null) {
            for (final Team team : searchedTeams) {
                if (team != null) {
                    for (final WorkspaceMember workspaceMember : members) {
                        if (workspaceMember.team == null) {
                            continue;
                        }
                        if (Objects.equals(team.id, workspaceMember.team.id)) {
                            team.isAdded = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    public void inviteByEmail(final String workspaceId, final InviteByEmailBody body) {
        AppServiceProvider.getInstance().inviteMemberByEmail(workspaceId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::markMemberAdded)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Matches on user _id, takes the first hit, and swaps in a clone flagged isAdded at the same
     * index, so the list emits change events for that row. If the invited user is not among the
     * results, only selectedMember changes.
     */
    private void markMemberAdded(final WorkspaceMember member) {
        selectedMember.setValue(member);

        int index = -1;
        for (final OrganizationMember m : searchedMembers) {
            if (Objects.equals(m.userInfo._id, member.user._id)) {
                index = searchedMembers.indexOf(m);
                break;
            }
        }
        if (index >= 0 && index < searchedMembers.size()) {
            final OrganizationMember m = (OrganizationMember) searchedMembers.get(index).clone();
            m.isAdded = true;
            searchedMembers.remove(index);
            searchedMembers.add(index, m);
        }
    }

    public void inviteByTeam(final String workspaceId, final InviteByTeamBody body) {
        AppServiceProvider.getInstance().inviteTeamToWorkspace(workspaceId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::markTeamAdded)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Team version of markMemberAdded, matching each Team.id against the returned member's team
     * id.
     */
    private void markTeamAdded(final WorkspaceMember member) {
        selectedMember.setValue(member);

        int index = -1;
        for (final Team t : searchedTeams) {
            if (Objects.equals(t.id, member.team.id)) {
                index = searchedTeams.indexOf(t);
                break;
            }
        }
        if (index >= 0 && index < searchedTeams.size()) {
            final Team t = (Team) searchedTeams.get(index).clone();
            t.isAdded = true;
            searchedTeams.remove(index);
            searchedTeams.add(index, t);
        }
    }
}
