/*
 * Lets the user pick a workspace and hands it back to the caller as an activity result under
 * EXTRA_WORKSPACE. On creation a ChooseWorkspacePresenter loads the list and calls back into
 * showWorkspaces or getWorkspacesFailed. A result is returned in one of three ways: the user taps
 * a row in ChooseWorkspaceAdapter; exactly one workspace exists and the auto-enter preference is
 * on; or the result of NewOrgActivity is forwarded after the user creates an organization. A
 * failed load shows a toast and closes the screen.
 */
package com.lanvaza.account.org;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.model.Workspace;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.a;

import java.util.List;

public class ChooseWorkspaceActivity extends AccountBaseActivity implements ChooseWorkspaceView {

    public static final String EXTRA_WORKSPACE = "extra_workspace";
    public static final int REQUEST_CHOOSE_WORKSPACE = 888;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_empty)
    LinearLayout mEmptyLayout;

    private ChooseWorkspaceAdapter adapter;
    private ChooseWorkspacePresenter presenter;

    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, ChooseWorkspaceActivity.class);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_WORKSPACE);
    }

    /**
     * This overload starts from the fragment, so the result comes back to that fragment's
     * onActivityResult.
     */
    public static void launchForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ChooseWorkspaceActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CHOOSE_WORKSPACE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_choose_workspace);
        ButterKnife.bind(this);

        presenter = new ChooseWorkspacePresenter(this);
        // The presenter holds this activity as its view and also receives it as the Context it
        // needs to build the personal space entry.
        presenter.getWorkSpaces(this);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.account_choose_organization);
        setToolbar(mToolbar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new a.a_2(this)
                        .b(R.color.account_color_grey_85)
                        .d(R.dimen.account_divider_height)
                        .a()
                        .b(R.dimen.account_space_large_3, R.dimen.account_space_zero)
                        .a((FlexibleDividerDecoration.f) (position, parent) -> position == adapter.getItemCount() - 1)
                        .c()
        );
        adapter = new ChooseWorkspaceAdapter();
        // The adapter attaches this listener only to rows that may be entered, so expired
        // organizations that the preference forbids never reach this point.
        adapter.setOnItemClickListener((index, workspace) -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_WORKSPACE, workspace);
            setResult(RESULT_OK, data);
            finish();
        });
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.bt_new_org)
    void onClickNewOrg() {
        // NewOrgActivity reports back through onActivityResult below, which passes its result on
        // to this screen's caller.
        NewOrgActivity.launchForResult(this);
    }


    @Override
    public void showWorkspaces(List<Workspace> workspaces) {
        // A null list and an empty list are handled alike: the empty layout replaces the list.
        if (workspaces == null || workspaces.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            //只有一个空间且自动进入开关打开时直接进入该空间
            if (workspaces.size() == 1 && AccountFacade.getPreference().isAutoEnterWorkSpace()) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_WORKSPACE, workspaces.get(0));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                adapter.setWorkspaces(workspaces);
            }
        }
    }

    @Override
    public void getWorkspacesFailed(String msg) {
        ToastUtils.showToast(msg);
        finish(); // 获取工作空间失败直接退出
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NewOrgActivity puts its workspace under "extra_workspace", the same text as
        // EXTRA_WORKSPACE, so data is returned unchanged and the caller reads it exactly as it
        // reads a picked workspace. A cancelled creation leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == NewOrgActivity.REQUEST_NEW_ORG) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
