/*
 * Offers two actions: a button that opens the new-organization screen for a result, and a link
 * that clears the account and returns to login. When that screen comes back with RESULT_OK for
 * request code 999, the fragment asks its OrgPageSwitcher to show the selection page. setCallback
 * must be called beforehand, or a successful result is ignored.
 */
package com.lanvaza.thoughts.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.org.NewOrgActivity;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.CreateOrgBinding;
import com.lanvaza.thoughts.login.OrgPageSwitcher;

public class CreateOrgFragment extends BaseFragment<CreateOrgBinding> {

  public static CreateOrgFragment newInstance() {
    CreateOrgFragment instance = new CreateOrgFragment();
    Bundle args = new Bundle();
    instance.setArguments(args);
    return instance;
  }

  private OrgPageSwitcher callback;

  public void setCallback(OrgPageSwitcher callback) {
    this.callback = callback;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.createOrgBtn.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // The result comes back through this fragment's onActivityResult, where the request code
        // is checked.
        NewOrgActivity.launchForResult(CreateOrgFragment.this);
      }
    });

    binding.switchUserText.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // Opens login before clearing the stored account and finishing the host; all three steps
        // call getActivity, so the fragment must still be attached.
        AccountFacade.launchLogin(getActivity());
        AccountAgent.get().clear();
        getActivity().finish();
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 999 is the request code used when launching the new organization screen
    if (Activity.RESULT_OK == resultCode && 999 == requestCode && callback !=
        null) {
      callback.showSelectOrg();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_create_org;
  }
}
