/*
 * Shows the member list of one workspace and lets the user change a member's role or remove a
 * member. start passes organization and workspace ids as intent extras, and onCreate reads them
 * back and hands the workspace id to a WorkspaceMemberViewModel before the first load. The view
 * model reports results through roleUpdated and memberRemoved LiveData, and each true value
 * reloads the list. Reloads also follow pull-to-refresh and every MemberEvent received through
 * EventBus. Choosing a role in WorkspaceMemberRoleSheet comes back through onRoleSelected, where
 * the guest role means removal after a confirmation dialog.
 */
package com.lanvaza.thoughts.workspace.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base2.BaseActivity;
import com.lanvaza.thoughts.databinding.WorkspaceMemberBinding;
import com.lanvaza.thoughts.event.MemberEvent;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.thoughts.workspace.member.add.AddWorkspaceMemberActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkspaceMemberActivity extends BaseActivity<WorkspaceMemberBinding, WorkspaceMemberViewModel>
        implements WorkspaceMemberRoleSheet.OnRoleSelectedListener {

    /**
     * Used only to open the add-member screen from the empty view.
     */
    private String organizationId;
    private String workspaceId;
    private WorkspaceMemberViewModel memberViewModel;

    /**
     * The extra keys written here must match the keys read in onCreate. Without them both ids read
     * as null.
     */
    public static void start(Activity activity, String organizationId, String workspaceId) {
        Intent intent = new Intent(activity, WorkspaceMemberActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("workspaceId", workspaceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workspace_member;
    }

    @Override
    protected Class<WorkspaceMemberViewModel> getViewModelClass() {
        return WorkspaceMemberViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        organizationId = getIntent().getStringExtra("organizationId");
        workspaceId = getIntent().getStringExtra("workspaceId");

        binding.toolbar.setTitle(R.string.member_management);
        ViewCompat.setElevation(binding.toolbar, 1);
        setupToolbar(binding.toolbar);

        // setWorkspaceId must precede loadMembers, because every request the view model makes uses
        // that id.
        memberViewModel = new WorkspaceMemberViewModel();
        memberViewModel.setWorkspaceId(workspaceId);
        binding.setViewModel(memberViewModel);
        // initViews must run after the view model exists, because the adapter keeps a reference to
        // it.
        initViews();
        observeViewModel();
        memberViewModel.loadMembers();

        //添加EventBus订阅
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        // Pull-to-refresh simply reloads the list through the view model.
        binding.refreshLayout.setOnRefreshListener(this::refreshMembers);

        // A tap on a member card opens the role sheet for that member.
        WorkspaceMemberAdapter adapter = new WorkspaceMemberAdapter(memberViewModel, (view, position, item) -> showRoleDialog(view, position, item));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        binding.emptyTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Opens the add-member screen for the same organization and workspace.
                AddWorkspaceMemberActivity.start(WorkspaceMemberActivity.this, organizationId, workspaceId);
            }
        });
    }

    private void refreshMembers() {
        memberViewModel.loadMembers();
    }

    /**
     * The sheet reports the chosen role to this activity through onRoleSelected, together with the
     * member set here.
     */
    private void showRoleDialog(View view, int position, WorkspaceMember member) {
        WorkspaceMemberRoleSheet sheet = WorkspaceMemberRoleSheet.newInstance();
        sheet.setRoleListener(this);
        sheet.setMember(member);
        sheet.show(getSupportFragmentManager(), WorkspaceMemberRoleSheet.class.getSimpleName());
    }

    private void observeViewModel() {
        memberViewModel.roleUpdated.observe(this, this::onRoleUpdated);
        memberViewModel.memberRemoved.observe(this, this::onMemberRemoved);
    }

    /**
     * The view model sets false when a request starts and true when it completes. Only true shows
     * the toast and reloads. The null check avoids unboxing a null Boolean.
     */
    private void onRoleUpdated(Boolean roleUpdated) {
        if (roleUpdated != null && roleUpdated) {
            Toast.makeText(this, R.string.update_role, Toast.LENGTH_SHORT).show();
            memberViewModel.loadMembers();
        }
    }

    private void onMemberRemoved(Boolean removed) {
        if (removed != null && removed) {
            Toast.makeText(this, R.string.member_removed, Toast.LENGTH_SHORT).show();
            memberViewModel.loadMembers();
        }
    }


    // 接收到分发的刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkspaceMemberAdded(MemberEvent event) {
        memberViewModel.loadMembers();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so EventBus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRoleSelected(String roleId, WorkspaceMember member) {
        // Selecting the guest role removes the member, after a confirm dialog. Any other role is
        // sent as a role update.
        if (MemberUtils.isGuestRole(roleId)) {
            new MaterialDialog.Builder(this)
                    .title(R.string.confirm_remove_member)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .theme(Theme.LIGHT)
                    .titleColorRes(R.color.text_color)
                    .negativeColorRes(R.color.grey_A6)
                    .positiveColorRes(R.color.alarm_red)
                    .onPositive((dialog, which) -> removeMember(member, dialog, which))
                    .onNegative((MaterialDialog dialog, DialogAction which) -> dismissDialog(dialog, which))
                    .show();
        } else {
            memberViewModel.updateMemberRole(new RoleIdBody(roleId), member.id);
        }
    }

    /**
     * The dialog and action arguments are unused. The result arrives later through memberRemoved.
     */
    private void removeMember(WorkspaceMember member, MaterialDialog dialog, DialogAction which) {
        memberViewModel.removeMember(member.id);
    }


    /**
     * Cancel only closes the dialog and makes no request.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
