/*
 * Backs a node's collaborator screen. loadData fetches the node's members, sorts them by role,
 * groups them as workspace, team and then user entries, and passes them to applyPage together with
 * nodeMembers. If no workspace entry comes back, it first builds one from the workspace itself.
 * loadWorkspaceMembers and searchCandidates build candidate lists, and both compare each candidate
 * against what nodeMembers holds at that moment. addUserMember and addTeamMember post a new member
 * and then mark the matching candidate as added. Every callback that writes an observable field
 * runs after observeOn(mainThread), and failures go to error, externalInviteError or the log.
 */
package com.lanvaza.thoughts.collaborator.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.ListViewModel;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.thoughts.network.exception.http400.NotInviteExternalToNodeException;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.utils.AppLogger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.javatuples.Pair;

public class NodeCollaboratorViewModel extends ListViewModel {

    /**
     * Log tag used by every AppLogger.error call in this class.
     */
    private static final String TAG = "a";

    private String rootId;
    /**
     * workspaceId and nodeId are fixed at construction and address the member, workspace, role,
     * node and add requests below; searchCandidates uses the current organisation id instead.
     */
    private String workspaceId;
    private String nodeId;

    /**
     * Caller's own role on the node, written by loadRole.
     */
    public ObservableField<RoleMine> role = new ObservableField<>();

    /**
     * Current members of the node; the filters and the isAdded marking below match candidates
     * against this list.
     */
    public ObservableList<NodeMember> nodeMembers = new ObservableArrayList<>();

    /**
     * The two empty flags are computed from the filtered search results, not from the raw server
     * lists.
     */
    public ObservableBoolean orgMembersEmpty = new ObservableBoolean(false);
    public ObservableList<OrganizationMember> orgMembers = new ObservableArrayList<>();
    public ObservableBoolean teamsEmpty = new ObservableBoolean(false);
    public ObservableList<Team> teams = new ObservableArrayList<>();
    /**
     * True from the moment loadData subscribes until its request terminates; doFinally clears it
     * on success, error or disposal.
     */
    public ObservableBoolean loading2 = new ObservableBoolean(false);
    /**
     * The member returned by the most recent successful add of a user or team.
     */
    public ObservableField<NodeMember> selectedMember = new ObservableField<>();

    /**
     * Workspace candidates, restricted to entries without an organization.
     */
    public ObservableList<WorkspaceMember> workspaceMembers = new ObservableArrayList<>();

    /**
     * Set by searchCandidates and cleared only by hideSearching.
     */
    public ObservableBoolean searching = new ObservableBoolean(false);

    public ObservableField<Node> node = new ObservableField<>();

    /**
     * Reset when an add request is subscribed and set to true when that add fails with
     * NotInviteExternalToNodeException.
     */
    public ObservableField<Boolean> externalInviteError = new ObservableField<>(false);

    public NodeCollaboratorViewModel(String rootId, String workspaceId, String nodeId) {
        this.rootId = rootId;
        this.workspaceId = workspaceId;
        this.nodeId = nodeId;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // isRefresh is never read, so every call reloads the whole list with the same fixed
        // arguments. doOnError sits upstream of the ResultMapper flatMap, so it logs only failures
        // of the request itself.
        AppServiceProvider.getInstance()
                .listNodeMembers(workspaceId, nodeId, "", 1000)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Throwable a) -> NodeCollaboratorViewModel.logMembersError(a))
                .doOnSubscribe((io.reactivex.disposables.Disposable b) -> NodeCollaboratorViewModel.this.showLoading(b))
                .doFinally(() ->
                        NodeCollaboratorViewModel.this.hideLoading())
                .flatMap(new ResultMapper<>())
                .doOnNext(members -> NodeCollaboratorViewModel.this.handleMembers
                        (members)).subscribe(LoggingSubscriber.create());
    }


    private static void logMembersError(Throwable error) {
        AppLogger.error(TAG, error, error);
    }

    private void showLoading(io.reactivex.disposables.Disposable b) {
        loading2.set(true);
    }

    private void hideLoading() {
        loading2.set(false);
    }


    /**
     * Collections.sort is stable, so members with equal roles keep their server order inside each
     * group. A member whose boundType matches none of the three checks is dropped. Example: a
     * sorted [user A, team T] with no workspace entry triggers getWorkspace and finally yields
     * [workspace, T, A].
     */
    private void handleMembers(List<NodeMember> members) {
        Collections.sort(members, (NodeMember t1, NodeMember t2) -> {
            return compareByRole(t1, t2);
        });
        List<NodeMember> ws = new ArrayList<>();
        List<NodeMember> team = new ArrayList<>();
        List<NodeMember> user = new ArrayList<>();
        for (NodeMember member : members) {
            if (RoleUtils.isWorkspace(member.boundType)) {
                ws.add(member);
            } else if (RoleUtils.isTeam(member.boundType)) {
                team.add(member);
            } else if (RoleUtils.isUser(member.boundType)) {
                user.add(member);
            }
        }
        // This branch is asynchronous: applyPage runs only when getWorkspace succeeds. On failure
        // the error is only logged and applyPage is never called for this load.
        if (ws.isEmpty()) {
            // no workspace entry yet: fetch the workspace and prepend it as a member
            AppServiceProvider.getInstance().getWorkspace(workspaceId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnError((Throwable a) -> NodeCollaboratorViewModel.logWorkspaceError(a)).doOnSuccess(w -> {
                NodeCollaboratorViewModel.this.mergeWorkspace(ws, team, user,
                        w);
            }).subscribe(LoggingSubscriber.create());
        } else {
            List<NodeMember> members2 = new ArrayList<>();
            members2.addAll(ws);
            members2.addAll(team);
            members2.addAll(user);
            applyPage(members2, nodeMembers);
        }
    }

    /**
     * Ordering is delegated entirely to MemberUtils.compareRoleIds on the raw role ids.
     */
    private static int compareByRole(NodeMember t1, NodeMember t2) {
        return MemberUtils.compareRoleIds(t1._roleId, t2._roleId);
    }

    private static void logWorkspaceError(Throwable a) {
        AppLogger.error(TAG, a, a);
    }

    /**
     * ws is empty on this path, so the synthesised workspace member becomes the first entry of the
     * combined list.
     */
    private void mergeWorkspace(List<NodeMember> ws, List<NodeMember> team, List<NodeMember> user,
                                Workspace w) {
        NodeMember workspaceNodeMember = NodeMember.createWorkspaceNodeMember(workspaceId, nodeId,
                w);
        ws.add(workspaceNodeMember);
        List<NodeMember> member2 = new ArrayList<>();
        member2.addAll(ws);
        member2.addAll(team);
        member2.addAll(user);
        applyPage(member2, nodeMembers);
    }



    public void hideSearching() {
        searching.set(false);
    }

    /**
     * Each member of the result is emitted on its own, filtered, sorted with
     * MemberUtils.compareMembers and collected back into a single list. toList emits only after
     * the source completes. Marking runs before the replace, so workspaceMembers receives entries
     * that already carry their added flags.
     */
    public void loadWorkspaceMembers() {
        AppServiceProvider.getInstance().listWorkspaceMembers(workspaceId, "",
                1000).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError((Throwable a) -> NodeCollaboratorViewModel.logWorkspaceMembersError(a)).flatMap
                (a -> NodeCollaboratorViewModel.toFlatList(a)).filter((WorkspaceMember m) -> NodeCollaboratorViewModel
                .isWithoutOrganization(m)).sorted((Comparator<? super WorkspaceMember>)
                ((a, b) ->
                        MemberUtils.compareMembers(a, b))).toList().toObservable().doOnNext(m ->
                NodeCollaboratorViewModel.this.markAddedWorkspaceMembers( m)).doOnNext(m ->
                NodeCollaboratorViewModel.this.replaceWorkspaceMembers(
                m)).subscribe(LoggingSubscriber.create());
    }



    private static void logWorkspaceMembersError(Throwable a) {
        AppLogger.error(TAG, a, a);
    }

    /**
     * getResult is iterated directly; the stream is only as complete as that list.
     */
    private static Observable<WorkspaceMember> toFlatList(HttpResult<List<WorkspaceMember>> response) {
        return Observable.fromIterable(response.getResult());
    }

    private static boolean isWithoutOrganization(WorkspaceMember m) {
        return m.organization == null;
    }

    private void replaceWorkspaceMembers(List<WorkspaceMember> members) {
        workspaceMembers.clear();
        workspaceMembers.addAll(members);
    }

    /**
     * For each candidate this scans nodeMembers and matches on user _id or team id, requiring both
     * sides to be non-null. It sets isAdded on the candidate object itself and never sets it back
     * to false. The result depends on nodeMembers being filled beforehand: an empty nodeMembers
     * marks nothing.
     */
    private void markAddedWorkspaceMembers(List<WorkspaceMember> members) {

        for (WorkspaceMember member : members) {
            for (NodeMember nodeMember : nodeMembers) {
                if (member.user != null && nodeMember.user != null && Objects.equals(member
                        .user._id, nodeMember.user._id)) {
                    member.isAdded = true;
                    break;
                } else if (member.team != null && nodeMember.team != null && Objects.equals
                        (member.team
                        .id, nodeMember.team.id)) {
                    member.isAdded = true;
                    break;
                }
            }
        }

    }

    /**
     * The current organisation's members and teams are queried with the same query. Each source
     * falls back to an empty list on error, so zipWith still emits one pair, and a failure on one
     * side only empties that side of the results.
     */
    public void searchCandidates(String query) {
        searching.set(true);
        String orgId = OrganizationAgent.get().getCurrentOrgId();
        Observable<List<OrganizationMember>> availableOrgMembers = AppServiceProvider
                .getInstance()
                .listOrganizationMembers(orgId, query,
                        "",
                        1000
                )
                .flatMap(a -> NodeCollaboratorViewModel.toOrgMembers(a))
                .onErrorResumeNext(Observable.<List<OrganizationMember>>just(new ArrayList<>()));

        Observable<List<Team>> availableTeams = AppServiceProvider.getInstance().listTeams(orgId,
                query,
                "",
                1000
        ).flatMap(a -> NodeCollaboratorViewModel.toTeams(a))
                .onErrorResumeNext(Observable.<List<Team>>just(new ArrayList<>()));

        // zipWith pairs the first list from each source, so applyResults runs once per search.
        availableOrgMembers.zipWith(availableTeams, (a, b) -> new Pair<>(a, b)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Throwable a) -> NodeCollaboratorViewModel.this.onSearchError(a)).doOnNext(p -> {
            NodeCollaboratorViewModel.this.applyResults(
                    p);
        }).subscribe(LoggingSubscriber.create());
    }



    private static Observable<List<OrganizationMember>> toOrgMembers(HttpResult<List<OrganizationMember>>
                                                              response) {
        return Observable.<List<OrganizationMember>>just(response.getResult());
    }

    private static Observable<List<Team>> toTeams(HttpResult<List<Team>> response) {
        return Observable.<List<Team>>just(response.getResult());
    }

    private void onSearchError(Throwable a) {
        error.set(a);
    }

    /**
     * Example: if the search returns three organisation members who are all already on the node,
     * newOrgMembers is empty, so orgMembersEmpty becomes true and orgMembers is cleared.
     */
    private void applyResults(Pair<List<OrganizationMember>, List<Team>> p) {
        List<OrganizationMember> newOrgMembers = filterNewOrgMembers(p.getValue0());
        orgMembersEmpty.set(newOrgMembers.isEmpty());
        orgMembers.clear();
        orgMembers.addAll(newOrgMembers);

        List<Team> newTeams = filterNewTeams(p.getValue1());
        teamsEmpty.set(newTeams.isEmpty());
        teams.clear();
        teams.addAll(newTeams);
    }

    /**
     * A null input yields an empty list. A null entry or an entry without userInfo is kept,
     * because it can never match an existing member.
     */
    private List<OrganizationMember> filterNewOrgMembers(List<OrganizationMember> availableMembers) {
        List<OrganizationMember> newOrgMembers = new ArrayList<>();
        if (availableMembers != null) {
            for (OrganizationMember m : availableMembers) {
                boolean isExisting = false;
                if (m != null) {
                    for (NodeMember exist : nodeMembers) {
                        if (m.userInfo != null && exist.user != null
                                && Objects.equals(m.userInfo._id,
                                exist.user._id)) {
                            isExisting = true;
                            break;
                        }
                    }
                }
                if (!isExisting) newOrgMembers.add(m);
            }
        }
        return newOrgMembers;
    }

    /**
     * Keeps each team whose id matches no team-bound entry in nodeMembers; user and workspace
     * entries are skipped through the exist.team null check.
     */
    private List<Team> filterNewTeams(List<Team> availableTeams) {
        List<Team> newTeams = new ArrayList<>();
        if (availableTeams != null) {
            for (Team t : availableTeams) {
                boolean isExisting = false;
                for (NodeMember exist : nodeMembers) {
                    if (exist.team != null && Objects.equals(t.id, exist.team.id)) {
                        isExisting = true;
                        break;
                    }
                }
                if (!isExisting) newTeams.add(t);
            }
        }
        return newTeams;
    }

    /**
     * Counts only user-bound members whose role id RoleUtils.isAllRole accepts; team and workspace
     * entries are never counted.
     */
    public int countEditableUserMembers() {
        int count = 0;
        for (NodeMember m : nodeMembers) {
            if (m.user != null && RoleUtils.isAllRole(m._roleId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Binds userId with boundType "user" and a fixed role id; addTeamMember sends the same role
     * id.
     */
    public void addUserMember(String userId) {
        NodeMemberBody body = new NodeMemberBody();
        body._boundId = userId;
        body.boundType = "user";
        body._roleId = "000000000000000000001000";
        AppServiceProvider.getInstance()
                .addNodeMember(workspaceId, nodeId, body)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe((io.reactivex.disposables.Disposable d) -> NodeCollaboratorViewModel.this.resetUserInviteError(d))
                .doOnError((Throwable e) -> NodeCollaboratorViewModel.this.onUserInviteError(e))
                .doOnNext(member -> NodeCollaboratorViewModel.this.onUserAdded
                        (member)).subscribe(LoggingSubscriber.create());
    }



    private void resetUserInviteError(io.reactivex.disposables.Disposable d) {
        externalInviteError.set(false);
    }

    private void onUserInviteError(Throwable e) {
        AppLogger.error(TAG, e, e);
        if (e instanceof NotInviteExternalToNodeException) {
            externalInviteError.set(true);
        }
    }

    /**
     * In orgMembers and then in workspaceMembers, the first candidate with the same user _id is
     * swapped for a clone whose isAdded is true. Removing and re-inserting at the same index keeps
     * its position and fires list-change events for that row. The original object is left
     * unmodified.
     */
    private void onUserAdded(NodeMember member) {
        selectedMember.set(member);
        int index = -1;
        for (OrganizationMember m : orgMembers) {
            if (m.userInfo != null && member.user != null && Objects.equals(m.userInfo
                    ._id, member.user._id)) {
                index = orgMembers.indexOf(m);
                break;
            }
        }

        if (index >= 0 && index < orgMembers.size()) {
            OrganizationMember old = orgMembers.get(index);
            OrganizationMember member2 = (OrganizationMember)old.clone();
            member2.isAdded = true;
            orgMembers.remove(index);
            orgMembers.add(index, member2);
        }

        index = -1;
        for (WorkspaceMember m : workspaceMembers) {
            if (m.user != null && member.user != null && Objects.equals(m.user._id, member
                    .user._id)) {
                index = workspaceMembers.indexOf(m);
                break;
            }
        }

        if (index >= 0 && index < workspaceMembers.size()) {
            WorkspaceMember old = workspaceMembers.get(index);
            WorkspaceMember member2 = (WorkspaceMember)old.clone();
            member2.isAdded = true;
            workspaceMembers.remove(index);
            workspaceMembers.add(index, member2);
        }
    }

    /**
     * Same request shape as addUserMember but bound to teamId with boundType "team"; it shares
     * externalInviteError with the user path.
     */
    public void addTeamMember(String teamId) {
        NodeMemberBody body = new NodeMemberBody();
        body._boundId = teamId;
        body.boundType = "team";
        body._roleId = "000000000000000000001000";
        AppServiceProvider.getInstance()
                .addNodeMember(workspaceId, nodeId, body)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe((io.reactivex.disposables.Disposable d) -> NodeCollaboratorViewModel.this.resetTeamInviteError(d))
                .doOnError((Throwable e) -> NodeCollaboratorViewModel.this.onTeamInviteError(e))
                .doOnNext(member -> NodeCollaboratorViewModel.this.onTeamAdded
                        (member)).subscribe(LoggingSubscriber.create());
    }



    private void resetTeamInviteError(io.reactivex.disposables.Disposable d) {
        externalInviteError.set(false);
    }

    private void onTeamInviteError(Throwable e) {
        AppLogger.error(TAG, e, e);
        if (e instanceof NotInviteExternalToNodeException) {
            externalInviteError.set(true);
        }
    }

    /**
     * Mirrors onUserAdded, matching on team id in teams and workspaceMembers; orgMembers is not
     * touched because it holds no teams.
     */
    private void onTeamAdded(NodeMember member) {
        selectedMember.set(member);
        int index = -1;
        for (Team t : teams) {
            if (t != null && member.team != null && Objects.equals(t.id, member.team.id)) {
                index = teams.indexOf(t);
                break;
            }
        }

        if (index >= 0 && index < teams.size()) {
            Team old = teams.get(index);
            Team team2 = (Team)old.clone();
            team2.isAdded = true;
            teams.remove(index);
            teams.add(index, team2);
        }

        index = -1;
        for (WorkspaceMember m : workspaceMembers) {
            if (m.team != null && member.team != null && Objects.equals(m.team.id, member
                    .team.id)) {
                index = workspaceMembers.indexOf(m);
                break;
            }
        }

        if (index >= 0 && index < workspaceMembers.size()) {
            WorkspaceMember old = workspaceMembers.get(index);
            WorkspaceMember member2 = (WorkspaceMember)old.clone();
            member2.isAdded = true;
            workspaceMembers.remove(index);
            workspaceMembers.add(index, member2);
        }
    }



    /**
     * On success the fetched role replaces role; a failure is written to the shared error field,
     * where it can overwrite an earlier error.
     */
    public void loadRole() {
        AppServiceProvider.getInstance().getNodeRole(workspaceId, nodeId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError
                ((Throwable a) -> NodeCollaboratorViewModel.this.onRoleError(a)).doOnNext(r -> NodeCollaboratorViewModel.this
                .onRoleLoaded(r)).subscribe(LoggingSubscriber.create());
    }

    private void onRoleError(Throwable a) {
        error.set(a);
    }

    private void onRoleLoaded(RoleMine r) {
        role.set(r);
    }

    /**
     * Like loadRole, but the result goes to node.
     */
    public void loadNode() {
        AppServiceProvider.getInstance().getNode(
                workspaceId
                , nodeId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError
                ((Throwable a) -> NodeCollaboratorViewModel.this.onNodeError(a)).doOnNext(n -> NodeCollaboratorViewModel.this
                .onNodeLoaded(n)).subscribe(LoggingSubscriber.create());
    }

    private void onNodeError(Throwable a) {
        error.set(a);
    }

    private void onNodeLoaded(Node n) {
        node.set(n);
    }
}
