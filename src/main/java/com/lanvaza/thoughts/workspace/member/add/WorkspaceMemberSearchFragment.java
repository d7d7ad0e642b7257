/*
 * Searches an organization for teams and members and invites the chosen ones into a workspace.
 * newInstance stores the organization and workspace ids; onViewCreated reads them, creates the
 * view model, attaches the adapter, observes selectedMember and starts searchMembers for the
 * workspace. Invites go through the view model with the workspace id, and each non-null added
 * member gives a toast and a MemberEvent on the default EventBus.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base2.BaseFragment;
import com.lanvaza.thoughts.databinding.WorkspaceMemberSearchBinding;
import com.lanvaza.thoughts.event.MemberEvent;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.InviteByEmailBody;
import com.lanvaza.thoughts.model.request.InviteByTeamBody;
import com.lanvaza.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Search members in organizations
 *
 */
public class WorkspaceMemberSearchFragment extends BaseFragment<WorkspaceMemberSearchBinding, WorkspaceMemberSearchViewModel> {

    /**
     * Same fixed value as in the recommend fragment, sent with every invite body built here.
     */
    private static final String ID_INTRODUCTION = "000000000000000000000100";

    private String organizationId;
    private String workspaceId;

    private WorkspaceMemberSearchViewModel viewModel;

    public static WorkspaceMemberSearchFragment newInstance(String organizationId, String workspaceId) {

        WorkspaceMemberSearchFragment fragment = new WorkspaceMemberSearchFragment();
        Bundle args = new Bundle();
        args.putString("organizationId", organizationId);
        args.putString("workspaceId", workspaceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_workspace_member_search;
    }

    @Override
    protected Class<WorkspaceMemberSearchViewModel> getViewModelClass() {
        return WorkspaceMemberSearchViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids come from the arguments, so the fragment must be made through newInstance.
        organizationId = getArguments().getString("organizationId");
        workspaceId = getArguments().getString("workspaceId");

        viewModel = new WorkspaceMemberSearchViewModel();
        binding.setViewModel(viewModel);

        initAdapter();
        observeViewModel();
        viewModel.searchMembers(workspaceId);
    }

    private void initAdapter() {
        // Listener order follows the adapter constructor: member listener first, then team
        // listener.
        WorkspaceMemberSearchAdapter adapter = new WorkspaceMemberSearchAdapter(requireActivity(), this::inviteMember, this::inviteTeam);
        binding.resultList.setAdapter(adapter);
    }

    private void inviteMember(View view, int position, OrganizationMember m) {
        // Members without userInfo are skipped because the invite is addressed by their email.
        User u = m.userInfo;
        if (u == null) {
            return;
        }
        InviteByEmailBody body = new InviteByEmailBody(u.email, ID_INTRODUCTION);
        viewModel.inviteByEmail(workspaceId, body);
    }

    private void inviteTeam(View view, int position, Team t) {
        // Teams are invited by their own id, with the same fixed value as member invites.
        InviteByTeamBody body = new InviteByTeamBody(t.id, ID_INTRODUCTION);
        viewModel.inviteByTeam(workspaceId, body);
    }

    private void observeViewModel() {
        viewModel.selectedMember.observe(this, WorkspaceMemberSearchFragment::onMemberAdded);
    }

    /**
     * A null value is ignored, so only a real added member produces the toast and the event.
     */
    private static void onMemberAdded(WorkspaceMember member) {
        if (member != null) {
            ToastUtils.show(R.string.added_successfully);
            EventBus.getDefault().post(new MemberEvent(member));
        }
    }

    /**
     * Uses viewModel, which is set in onViewCreated, so callers must wait until the view exists;
     * the query is scoped to the organization id, not the workspace id.
     */
    public void search(String key) {
        viewModel.searchOrganizationAndTeams(organizationId, key);
    }

    /**
     * Like search, this relies on onViewCreated having created the view model.
     */
    public void clearSearch() {
        viewModel.clearResults();
    }

}
