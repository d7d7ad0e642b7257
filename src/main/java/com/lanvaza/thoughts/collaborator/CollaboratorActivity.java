/*
 * Screen for managing a node's collaborators that swaps two fragments in one container: a member
 * list and an add-member view. It reads organization, workspace and node ids from the launch
 * intent. It builds one NodeCollaboratorViewModel that both fragments share, and routes their
 * callbacks to tab switches or a refresh. Pressing back on the add view returns to the list
 * instead of closing the screen.
 */
package com.lanvaza.thoughts.collaborator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.collaborator.dialog.AddMemberFragment;
import com.lanvaza.thoughts.collaborator.dialog.NodeMemberFragment;
import com.lanvaza.thoughts.collaborator.view.CollaboratorActions;
import com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel;
import com.lanvaza.thoughts.util2.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class CollaboratorActivity extends AppCompatActivity implements CollaboratorActions {

    /**
     * Fragments keyed by tag. showTab fills this map so that later switches reuse the same
     * fragment objects.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    private NodeCollaboratorViewModel presenter;

    private String organizationId;
    private String workspaceId;
    private String nodeId;
    private String parentTitle;
    /**
     * Last tab passed to showTab; onBackPressed reads it to decide where back goes.
     */
    private int currentTab;

    /**
     * Started for a result, so the calling fragment receives it in onActivityResult when this
     * screen finishes.
     */
    public static void start(Fragment fragment, String parentTitle, String organizationId, String
            workspaceId, String nodeId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CollaboratorActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("parentTitle", parentTitle);
        intent.putExtra("nodeId", nodeId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.container);
        organizationId = getIntent().getStringExtra("organizationId");
        workspaceId = getIntent().getStringExtra("workspaceId");
        nodeId = getIntent().getStringExtra("nodeId");
        parentTitle = getIntent().getStringExtra("parentTitle");
        if (TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(workspaceId) || TextUtils
                .isEmpty(nodeId)) {
            finish();
        }
        presenter = new NodeCollaboratorViewModel(organizationId, workspaceId, nodeId);
        // The list tab is set up before the loads start, so its fragment already holds the
        // presenter when role and node data are requested.
        showTab(1000);
        presenter.loadRole();
        presenter.loadNode();
    }

    @Override
    public void onAddSuccess() {
        // Returns to the member list; showTab takes the cached fragment rather than creating a new
        // one.
        showTab(1000);
    }

    @Override
    public void onRemoveSuccess() {
        showTab(1001);
    }

    @Override
    public void onRoleUpdateSuccess() {
        // After a role change only the list fragment is refreshed; the add-member fragment is left
        // as it is.
        for (Fragment fragment : fragments.values()) {
            if (fragment instanceof NodeMemberFragment) {
                ((NodeMemberFragment) fragment).onRefresh();
            } else if (fragment instanceof AddMemberFragment) {

            }
        }
    }

    // 1000: collaborator list, 1001: add node member
    private void showTab(int tab) {
        currentTab = tab;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment searchNodeMemberFragment;
        // Every cached fragment is hidden first, so only the one shown below stays visible.
        for (Fragment fragment : fragments.values()) {
            if (fragment == null) {
                continue;
            }
            ft.hide(fragment);
        }
        String fragmentTag = null;
        if (tab == 1000) {
            fragmentTag = "CollaboratorFragment";
            searchNodeMemberFragment = fragments.get(fragmentTag);
            // Wiring runs only when the fragment is not yet in the map. A fragment found by tag in
            // the manager, such as one restored after recreation, gets its listener, parent title
            // and presenter again here.
            if (searchNodeMemberFragment == null) {
                searchNodeMemberFragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (searchNodeMemberFragment == null) {
                    searchNodeMemberFragment = NodeMemberFragment.newInstance(workspaceId, nodeId);
                    ft.add(R.id.container_fl, searchNodeMemberFragment, fragmentTag);
                }
                ((NodeMemberFragment) searchNodeMemberFragment).setListener(this);
                ((NodeMemberFragment) searchNodeMemberFragment).setInheritedFrom(parentTitle);
                ((NodeMemberFragment) searchNodeMemberFragment).setPresenter(presenter);
            }
            ft.show(searchNodeMemberFragment);
        } else if (tab == 1001) {
            fragmentTag = "AddNodeMemberFragment";
            searchNodeMemberFragment = fragments.get(fragmentTag);
            if (searchNodeMemberFragment == null) {
                searchNodeMemberFragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (searchNodeMemberFragment == null) {
                    searchNodeMemberFragment = AddMemberFragment.newInstance(workspaceId, nodeId);
                    ft.add(R.id.container_fl, searchNodeMemberFragment, fragmentTag);
                }
                ((AddMemberFragment) searchNodeMemberFragment).setListener(this);
                ((AddMemberFragment) searchNodeMemberFragment).setPresenter(presenter);
            }
            // resetSearch is called on every switch to this tab, not only when the fragment is
            // first created.
            ft.show(searchNodeMemberFragment);
            ((AddMemberFragment) searchNodeMemberFragment).resetSearch();
        } else {
            searchNodeMemberFragment = null;
        }
        // Caches the fragment under its tag, so the next showTab for the same tab takes it
        // straight from the map.
        fragments.put(fragmentTag, searchNodeMemberFragment);
        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, at
        // the cost of losing it if state is restored. When the manager is already destroyed, the
        // commit is skipped.
        if (!fragmentManager.isDestroyed()) {
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // From the add tab, back returns to the list tab; from the list tab, the activity handles
        // back normally.
        if (this.currentTab == 1001) {
            showTab(1000);
        } else {
            super.onBackPressed();
        }
    }
}
