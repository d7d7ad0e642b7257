/*
 * Lists the user's organizations and enters the one tapped. On view creation it binds the view
 * model, registers two observers and starts loading. When loading finishes, an empty list hands
 * off to the create page through OrgPageSwitcher; otherwise the adapter is filled. A tap fetches
 * that organization, and when selectedOrg changes, an initialized organization becomes current and
 * HomeActivity starts, while any other result shows an error toast.
 */
package com.lanvaza.thoughts.login.fragment;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.thoughts.MainApp;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.AbstractSwitchOrgBinding;
import com.lanvaza.thoughts.home.HomeActivity;
import com.lanvaza.thoughts.login.OrgPageSwitcher;
import com.lanvaza.thoughts.login.adapter.OrganizationAdapter;
import com.lanvaza.thoughts.login.viewmodel.SelectOrgViewModel;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * select an organization to enter
 */

public class SelectOrgFragment extends BaseFragment<AbstractSwitchOrgBinding> implements
    ItemClickListener {

  public ObservableField<Organization> selectedOrg = new ObservableField<>();
  private SelectOrgViewModel viewModel = new SelectOrgViewModel();
  private OrgPageSwitcher callback;
  private OrganizationAdapter orgAdapter;

  /**
   * Held as fields so onDestroy can remove the same instances that onViewCreated registered.
   */
  private OrgListCallback orgListCallback = new OrgListCallback();
  private SelectedOrgCallback selectedOrgCallback = new SelectedOrgCallback();

  @Override
  public void onItemClick(View view, int position, Object object) {
    onOrgClick(view, position, (Organization) object);
  }

  public static SelectOrgFragment newInstance() {
    SelectOrgFragment instance = new SelectOrgFragment();
    Bundle args = new Bundle();
    instance.setArguments(args);
    return instance;
  }

  public void setCallback(OrgPageSwitcher callback) {
    this.callback = callback;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_select_org;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    orgAdapter = new OrganizationAdapter(this);
    binding.recyclerView.setAdapter(orgAdapter);
    binding.switchUserText.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        AccountFacade.launchLogin(getActivity());
        AccountAgent.get().clear();
        getActivity().finish();
      }
    });

    binding.setViewModel(viewModel);
    // Both observers are attached before loadOrgs runs, so the change to loaded is seen.
    viewModel.loaded.addOnPropertyChangedCallback(orgListCallback);
    viewModel.selectedOrg.addOnPropertyChangedCallback(selectedOrgCallback);

    viewModel.loadOrgs();
  }

  @Override
  public void onDestroy() {
    viewModel.loaded.removeOnPropertyChangedCallback(orgListCallback);
    viewModel.selectedOrg.removeOnPropertyChangedCallback(selectedOrgCallback);
    super.onDestroy();
  }

  /**
   * Only the id is used here; the full record comes back through viewModel.selectedOrg and is
   * handled by SelectedOrgCallback.
   */
  public void onOrgClick(View view, int position, Organization organization) {
    viewModel.fetchOrg(organization.id);
  }

  /**
   * Stores the id and name as current before starting HomeActivity, then finishes the host
   * activity.
   */
  private void switchOrg(Organization organization) {
    Toast.makeText(MainApp.getInstance(), getResources().getString(R.string.switch_org) + ": " +
        organization.name, Toast.LENGTH_SHORT).show();
    OrganizationAgent.get().setCurrentOrgId(organization.id);
    OrganizationAgent.get().setCurrentOrgName(organization.name);
    HomeActivity.start(getActivity(), organization.id);
    requireActivity().finish();
  }

  private class OrgListCallback extends Observable.OnPropertyChangedCallback {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      // loadOrgs sets loaded to false at its start, which also fires this callback; only the
      // change to true goes on.
      if (viewModel.loaded.get()) {
        List<Organization> organizations = viewModel.organizations;
        if (organizations.isEmpty()) {
          if (callback != null) {
            callback.showCreateOrg();
          }
        } else {
          // Hands the adapter a snapshot of the view model's observable list.
          orgAdapter.setOrganizations(new ArrayList<>(organizations));
        }
      }
    }
  }

  private class SelectedOrgCallback extends Observable.OnPropertyChangedCallback {

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      Organization organization = viewModel.selectedOrg.get();
      // A null organization, or one whose isInitialized is false, shows the contact-admin toast
      // instead of switching.
      if (organization != null && organization.isInitialized) {
        switchOrg(organization);
      } else {
        ToastUtils.show(R.string.invalid_org_please_contact_admin);
      }
    }
  }
}
