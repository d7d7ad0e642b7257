/*
 * Loads a node's share flag and its members for display. loadShareStatus fetches the node and
 * copies isShared into shared. loadMembers fetches the members with the fixed arguments shown,
 * sorts them by role id with MemberUtils.compareRoleIds, drops workspace entries and publishes
 * teams followed by users in members. Both deliver on the main thread; share failures also set the
 * inherited error field, while member failures are only logged, and loading3 changes only through
 * updateLoading.
 */
package com.lanvaza.thoughts.document.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.utils.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentMembersViewModel extends BaseViewModel2 {
    private static final String TAG = "a";
    public MutableLiveData<List<NodeMember>> members = new MutableLiveData<>();
    public ObservableBoolean shared = new ObservableBoolean(false);
    public ObservableBoolean loading3 = new ObservableBoolean(false);

    public void updateLoading(boolean loading) {
        loading3.set(loading);
    }


    public void loadShareStatus(String boundId, String id) {
        AppServiceProvider.getInstance().getNode(boundId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleShareError(e))
                .doOnNext(node -> updateShared(node))
                .subscribe(LoggingSubscriber.create());
    }


    private void handleShareError(Throwable e){
        error.set(e);
        AppLogger.error(TAG, e, e);
    }

    private void updateShared(Node node){

        shared.set(node.isShared);
    }

    public void loadMembers(String boundId, String id) {
        AppServiceProvider.getInstance().listNodeMembers(boundId, id, "", 1000)

                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> logError(e))
                .flatMap(result -> extractResult(result))
                .doOnNext(list -> filterMembers((List<NodeMember>) list))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logError(Throwable e) {
        AppLogger.error(TAG, e, e);
    }

    private static ObservableSource extractResult(HttpResult<List<NodeMember>> result) {
        return Observable.just(result.getResult());
    }

    /**
     * Sorting comes before the split and each split list keeps that order, so the result is teams
     * in role order, then users in role order; sorted [userA, team1, userB] gives [team1, userA,
     * userB].
     */
    private void filterMembers(List<NodeMember> nodeMembers) {
        // Sorts the list taken from the response in place.
        Collections.sort(nodeMembers, (member1, member2) -> compareMembers(member1, member2));

        List<NodeMember> teamMembers = new ArrayList<>();
        List<NodeMember> userMembers = new ArrayList<>();
        for (NodeMember nodeMember : nodeMembers) {
            // Checked first, so an entry that also passes isTeam or isUser is still dropped; an
            // entry that passes none of the three checks is dropped as well.
            if (RoleUtils.isWorkspace(nodeMember.boundType)) {
                // workspace entries are left out
            } else if (RoleUtils.isTeam(nodeMember.boundType)) {
                teamMembers.add(nodeMember);
            } else if (RoleUtils.isUser(nodeMember.boundType)) {
                userMembers.add(nodeMember);
            }
        }

        List<NodeMember> result = new ArrayList<>();
        result.addAll(teamMembers);
        result.addAll(userMembers);

        // setValue is allowed here because observeOn moved delivery to the main thread.
        members.setValue(result);
    }

    private static int compareMembers(NodeMember member1, NodeMember member2) {
        return MemberUtils.compareRoleIds(member1._roleId, member2._roleId);
    }
}
