/*
 * Lets the user pick an organization, or skips the picker when a current organization id is
 * already stored and opens HomeActivity for it. The picker lists organizations in an adapter, and
 * a tap loads the chosen organization by id. The result arrives through the selectedOrganization
 * callback, which saves the id and name as current and opens home. An organization that is null or
 * not initialized only produces a toast.
 */
package com.lanvaza.thoughts.home;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.account.OrganizationHelper;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.databinding.OrganizationBaseBinding;
import com.lanvaza.thoughts.home.adapter.OrganizationAdapter;
import com.lanvaza.thoughts.home.viewmodel.OrganizationSelectViewModel;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.utils.ToastUtils;

public class OrganizationFragment extends BaseFragment<OrganizationBaseBinding> {

    private OrganizationSelectViewModel viewModel;
    private OrganizationSelectCallback selectCallback = new OrganizationSelectCallback();

    public static OrganizationFragment newInstance() {
        return new OrganizationFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A stored current organization id skips the picker and opens HomeActivity straight away.
        String currentOrgId = OrganizationHelper.getCurrentOrgId();
        if (!TextUtils.isEmpty(currentOrgId)) {
            HomeActivity.start(getActivity(), currentOrgId);
            getActivity().finish();
        }

        binding.toolbar.setTitle(R.string.enter_organization);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(binding.toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        viewModel = new OrganizationSelectViewModel();
        binding.setViewModel(viewModel);

        OrganizationAdapter adapter = new OrganizationAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view1, position, data) -> onOrganizationSelected(view1, position, data));

        // Selection results come back through this callback rather than through the click handler.
        viewModel.selectedOrganization.addOnPropertyChangedCallback(selectCallback);

        viewModel.loadOrganizations();
    }

    private void onOrganizationSelected(final View view, final int position, final Organization organization) {
        // Only the id is used. The loaded organization arrives in selectedOrganization and is
        // handled by OrganizationSelectCallback.
        viewModel.loadOrganization(organization.id);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, which creates a fresh view model for each
        // new view.
        viewModel.selectedOrganization.removeOnPropertyChangedCallback(selectCallback);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_organization;
    }

    private class OrganizationSelectCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Organization org = viewModel.selectedOrganization.get();
            // An organization is accepted only when it is non-null and initialized. Its id and
            // name are saved as current before HomeActivity opens with that id.
            if (null != org && org.isInitialized) {
                OrganizationAgent.get().setCurrentOrgId(org.id);
                OrganizationAgent.get().setCurrentOrgName(org.name);

                HomeActivity.start(getActivity(), org.id);
                requireActivity().finish();
            } else {
                ToastUtils.show(R.string.invalid_org_please_contact_admin);
            }
        }
    }
}
