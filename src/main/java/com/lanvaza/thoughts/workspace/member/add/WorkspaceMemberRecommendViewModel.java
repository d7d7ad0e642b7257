/*
 * Loads recommended teams and users for a workspace into two bindable lists and sends invitations
 * by email or by team. A successful invitation publishes the returned WorkspaceMember through
 * selectedMember and replaces the matching recommendation with a copy marked isInWorkspace, so
 * list observers see a change at that position. Results are observed on the main thread, so list
 * and LiveData updates happen there. loadFailed is reset when a load starts and set if it fails.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember.RecommendedMember;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember.RecommendedTeam;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.InviteByEmailBody;
import com.lanvaza.thoughts.model.request.InviteByTeamBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

public class WorkspaceMemberRecommendViewModel extends BaseViewModel {

    private static final String TAG = WorkspaceMemberRecommendViewModel.class.getSimpleName();

    public ObservableList<RecommendedTeam> recommendedTeams = new ObservableArrayList<>();
    public ObservableList<RecommendedMember> recommendedMembers = new ObservableArrayList<>();

    public ObservableBoolean loadFailed = new ObservableBoolean(false);

    /**
     * Updated with setValue, which LiveData requires on the main thread; the observeOn calls below
     * ensure that.
     */
    public MutableLiveData<WorkspaceMember> selectedMember = new MutableLiveData<>();

    /**
     * Requests up to 1000 recommendations with an empty second argument; each response is appended
     * to the lists rather than replacing them.
     */
    public void loadRecommended(final String workspaceId) {
        AppServiceProvider.getInstance().listRecommendedMembers(
                workspaceId, "", 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoadStart)
                .doOnError(this::onLoadError)
                .doOnNext(this::applyRecommendations)
                .subscribe(LoggingSubscriber.create());
    }

    private void onLoadStart(final Disposable disposable) {
        this.loadFailed.set(false);
    }

    private void onLoadError(final Throwable throwable) {
        this.loadFailed.set(true);
    }

    /**
     * Adds the response's teams, then its users, to the matching observable lists, which notifies
     * bound views.
     */
    private void applyRecommendations(final RecommendedWorkspaceMember member) {
        recommendedTeams.addAll(member.team);
        recommendedMembers.addAll(member.user);
    }

    public void inviteByEmail(final String workspaceId, final InviteByEmailBody body) {
        AppServiceProvider.getInstance().inviteMemberByEmail(workspaceId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::markMemberAdded)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Takes the first recommendation whose user _id equals the invited user's. The range check
     * also rejects the not-found index of -1. The entry is cloned and replaced instead of being
     * changed in place, so the ObservableList fires remove and insert events at that index; for
     * example, a match at index 2 is removed and its marked copy is inserted back at 2.
     */
    private void markMemberAdded(final WorkspaceMember member) {
        selectedMember.setValue(member);

        int index = -1;
        for (final RecommendedMember m : recommendedMembers) {
            if (Objects.equals(m.userInfo._id, member.user._id)) {
                index = recommendedMembers.indexOf(m);
                break;
            }
        }
        if (index >= 0 && index < recommendedMembers.size()) {
            final RecommendedMember m = (RecommendedMember) recommendedMembers.get(index).clone();
            m.isInWorkspace = true;
            recommendedMembers.remove(index);
            recommendedMembers.add(index, m);
        }
    }

    public void inviteByTeam(final String workspaceId, final InviteByTeamBody body) {
        AppServiceProvider.getInstance().inviteTeamToWorkspace(workspaceId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::markTeamAdded)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Same steps as markMemberAdded, but matches each recommended team's teamInfo.id against the
     * team id of the returned WorkspaceMember.
     */
    private void markTeamAdded(final WorkspaceMember member) {
        selectedMember.setValue(member);

        int index = -1;
        for (final RecommendedTeam t : recommendedTeams) {
            if (Objects.equals(t.teamInfo.id, member.team.id)) {
                index = recommendedTeams.indexOf(t);
                break;
            }
        }
        if (index >= 0 && index < recommendedTeams.size()) {
            final RecommendedTeam t = (RecommendedTeam) recommendedTeams.get(index).clone();
            t.isInWorkspace = true;
            recommendedTeams.remove(index);
            recommendedTeams.add(index, t);
        }
    }
}
