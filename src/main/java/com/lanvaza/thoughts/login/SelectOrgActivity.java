/*
 * Hosts one container that shows either the organization selection fragment or the creation
 * fragment, starting with selection. Each fragment gets this activity as its callback, so it can
 * switch the page through OrgPageSwitcher.
 */
package com.lanvaza.thoughts.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.login.fragment.CreateOrgFragment;
import com.lanvaza.thoughts.login.fragment.SelectOrgFragment;
import com.lanvaza.thoughts.util2.WindowUtils;

public class SelectOrgActivity extends AppCompatActivity implements OrgPageSwitcher {
  /**
   * Both fragments are created lazily on their first show and then reused, so each page keeps the
   * same instance across switches.
   */
  private SelectOrgFragment orgFragment;
  private CreateOrgFragment createOrgFragment;

  public static void start(Context context) {
    Intent intent = new Intent(context, SelectOrgActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowUtils.setupWindow(this);
    setContentView(R.layout.container);
    showSelectOrg();
  }

  @Override public void showSelectOrg() {
    if (orgFragment == null) {
      orgFragment = SelectOrgFragment.newInstance();
      orgFragment.setCallback(this);
    }
    // replace swaps out whatever fragment the container holds. No back-stack entry is added, so
    // Back leaves the activity instead of returning to the previous page.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container_fl, orgFragment, "SelectOrgFragment")
        .commit();
  }

  @Override public void showCreateOrg() {
    if (createOrgFragment == null) {
      createOrgFragment = CreateOrgFragment.newInstance();
      createOrgFragment.setCallback(this);
    }
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container_fl, createOrgFragment, "CreateOrgFragment")
        .commit();
  }
}
