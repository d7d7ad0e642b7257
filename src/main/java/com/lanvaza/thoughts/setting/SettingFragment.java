/*
 * Settings screen that wires cards and buttons to actions and reacts to LiveData from
 * SettingViewModel. Switching organization runs in steps: tapping the third card asks the view
 * model to load organizations, and the organizations LiveData opens a picker. A pick is then
 * passed to selectOrganization, and values of the update status LiveData toast the outcome and
 * post the current organization on the default EventBus. The other actions open the about screen,
 * log out after a confirmation, and open a mail composer once the current organization's license
 * request succeeds.
 */
package com.lanvaza.thoughts.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.MainApp;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base2.BaseFragment;
import com.lanvaza.thoughts.databinding.AbstractSettingBinding;
import com.lanvaza.thoughts.event.OrganizationEvent;
import com.lanvaza.thoughts.login.LoginLaunchActivity;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.OrganizationLicense;
import com.lanvaza.thoughts.snapper.SnapperAgent;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment<AbstractSettingBinding, SettingViewModel> {

    @Override
    protected Class<SettingViewModel> getViewModelClass() {
        return SettingViewModel.class;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners();
        binding.setViewModel(viewModel);
        // Binding expressions that read LiveData refresh only when a lifecycle owner is set; using
        // the view's owner stops them when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        bindViewModelObservers();
    }

    /**
     * All observers use the view lifecycle owner, so they are dropped in onDestroyView and a
     * recreated view gets a fresh set rather than duplicates.
     */
    private void bindViewModelObservers() {
        viewModel.error.observe(getViewLifecycleOwner(), errors -> showError(errors));
        viewModel.getUpdateStatus().observe(getViewLifecycleOwner(), succeed -> onOrganizationSwitched(succeed));
        viewModel.getOrganizations().observe(getViewLifecycleOwner(), organizations -> showOrganizationPicker(organizations));
    }

    private void showError(Throwable throwable) {
        if (throwable != null) {
            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onOrganizationSwitched(Boolean update) {
        // Null and false both take the else branch and show the invalid-organization message; true
        // with no current organization shows nothing and posts no event.
        if (update != null && update) {
            final Organization org = viewModel.getOrganization().getValue();
            if (org != null) {
                Toast.makeText(
                        MainApp.getInstance(),
                        getResources().getString(R.string.switch_org) + ": " + org.name,
                        Toast.LENGTH_SHORT
                ).show();
                // Subscribers elsewhere learn of the switch through this event, which carries the
                // organization read from the view model at this moment.
                EventBus.getDefault().post(new OrganizationEvent(org));
            }
        } else {
            ToastUtils.show(R.string.invalid_org_please_contact_admin);
        }
    }

    private void showOrganizationPicker(List<Organization> organizations) {
        // A null or empty list opens no picker.
        if (organizations != null && !organizations.isEmpty()) {
            final OrganizationDialog dialog = OrganizationDialog.newInstance();
            dialog.setOrganizations(organizations);
            dialog.setSelectedOrganization(viewModel.getOrganization().getValue());
            dialog.setOnItemClickListener((v, position, i) -> onOrganizationSelected(v, position, i));
            // Shown on the child fragment manager, so the sheet belongs to this fragment.
            dialog.show(getChildFragmentManager(), OrganizationDialog.class.getSimpleName());
        }
    }

    private void onOrganizationSelected(View view, int position, Organization organization) {
        viewModel.selectOrganization(organization);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setClickListeners() {
        binding.thirdCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                viewModel.loadOrganizations();
            }
        });
        binding.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Logout asks first: only the positive button runs the logout steps, and the
                // negative one just dismisses the dialog.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.login_exit)
                        .content(R.string.login_exit_content)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)

                        .theme(Theme.LIGHT)
                        .titleColorRes(R.color.text_color)
                        .negativeColor(Color.parseColor("#FFA6A6A6"))
                        .positiveColorRes(R.color.colorPrimaryDark)
                        .onPositive((dialog, action) -> onLogoutConfirmed(dialog, action))
                        .onNegative((dialog, action) -> onLogoutCancelled(dialog, action))
                        .show();
            }

            // The steps run in order: the push token upload starts while account data is still
            // present, then account and organization data are cleared and the user is
            // unsubscribed, and finally the login screen starts and this activity finishes so back
            // cannot return here.
            private void onLogoutConfirmed(MaterialDialog dialog, DialogAction action) {
                viewModel.uploadPushToken();
                AccountAgent.get().clear();
                OrganizationAgent.get().clear();
                SnapperAgent.getInstance().unsubscribeUser();
                // The application context keeps the toast valid while the activity finishes two
                // lines below.
                Toast.makeText(MainApp.getInstance(), R.string.login_exit_finish, Toast.LENGTH_SHORT).show();
                LoginLaunchActivity.start(getActivity());
                getActivity().finish();
            }

            private void onLogoutCancelled(MaterialDialog dialog, DialogAction action) {
                dialog.dismiss();
            }
        });

        binding.firstCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                AboutActivity.start(getActivity());
            }
        });

        binding.secondCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Requests the license for the current organization id and switches to the main
                // thread before acting on it. The license content is ignored, and because
                // doOnSuccess runs only on success, a failed request opens no mail composer.
                AppServiceProvider
                        .getInstance()
                        .getOrganizationLicense(OrganizationAgent.get().getCurrentOrgId())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSuccess(license -> onLicenseLoaded(license))
                        .subscribe(LoggingSubscriber.create());
            }

            private void onLicenseLoaded(OrganizationLicense license) {
                sendFeedbackEmail();
            }
        });

        binding.backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * ACTION_SENDTO with a mailto URI targets mail apps only; the resolveActivity check skips
     * startActivity when none is installed, where starting it would throw
     * ActivityNotFoundException.
     */
    private void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@vendor.example"));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_setting;
    }

}
