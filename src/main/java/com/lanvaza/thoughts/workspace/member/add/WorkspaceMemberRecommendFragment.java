/*
 * Shows recommended teams and members for one workspace and invites whichever the user taps.
 * newInstance stores the workspace id in the arguments; onViewCreated reads it, creates the view
 * model, attaches the adapter, observes selectedMember and then asks for recommendations. Taps
 * land in inviteTeam or inviteMember, which build request bodies and pass them to the view model
 * with the workspace id. Each non-null member the view model reports gives a toast and a
 * MemberEvent posted on the default EventBus.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base2.BaseFragment;
import com.lanvaza.thoughts.databinding.MemberRecommendBaseBinding;
import com.lanvaza.thoughts.event.MemberEvent;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.InviteByEmailBody;
import com.lanvaza.thoughts.model.request.InviteByTeamBody;
import com.lanvaza.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * To choose a user, and add the member
 */
public class WorkspaceMemberRecommendFragment extends BaseFragment<MemberRecommendBaseBinding, WorkspaceMemberRecommendViewModel> {

    /**
     * Fixed value passed as the second argument of both invite bodies built here.
     */
    private static final String ID_INTRODUCTION = "000000000000000000000100";

    private String workspaceId;
    private WorkspaceMemberRecommendViewModel viewModel;

    public static WorkspaceMemberRecommendFragment newInstance(String workspaceId) {
        WorkspaceMemberRecommendFragment fragment = new WorkspaceMemberRecommendFragment();
        Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_workspace_member_recommend;
    }

    @Override
    protected Class<WorkspaceMemberRecommendViewModel> getViewModelClass() {
        return WorkspaceMemberRecommendViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is null when no arguments were set, so the fragment has to be created
        // through newInstance.
        workspaceId = getArguments().getString("workspaceId");

        viewModel = new WorkspaceMemberRecommendViewModel();
        binding.setViewModel(viewModel);

        initAdapter();
        observeViewModel();
        // Loading comes last, after the list has its adapter and selectedMember is being observed.
        viewModel.loadRecommended(workspaceId);
    }

    private void initAdapter() {
        // The activity serves as the Context the adapter reads its heading string from; the method
        // references fit ItemClickListener's (view, position, item) shape.
        RecommendedAdapter adapter = new RecommendedAdapter(requireActivity(), this::inviteTeam, this::inviteMember);
        binding.recommendRecyclerView.setAdapter(adapter);
    }

    private void inviteTeam(View view, int position, RecommendedWorkspaceMember.RecommendedTeam t) {
        // Rows with no teamInfo are ignored because the team id is taken from it.
        if (t == null || t.teamInfo == null) {
            return;
        }

        InviteByTeamBody body = new InviteByTeamBody(t.teamInfo.id, ID_INTRODUCTION);
        viewModel.inviteByTeam(workspaceId, body);
    }

    private void inviteMember(View view, int position, RecommendedWorkspaceMember.RecommendedMember m) {
        // Rows with no userInfo are ignored because the invite is addressed by that user's email.
        if (m == null || m.userInfo == null) {
            return;
        }

        InviteByEmailBody body = new InviteByEmailBody(m.userInfo.email, ID_INTRODUCTION);
        viewModel.inviteByEmail(workspaceId, body);
    }

    private void observeViewModel() {
        viewModel.selectedMember.observe(this, WorkspaceMemberRecommendFragment::onMemberAdded);
    }

    /**
     * Static since it uses no fragment state; a null value shows nothing and posts no event.
     */
    private static void onMemberAdded(WorkspaceMember member) {
        if (member != null) {
            ToastUtils.show(R.string.added_successfully);
            EventBus.getDefault().post(new MemberEvent(member));
        }
    }

}
