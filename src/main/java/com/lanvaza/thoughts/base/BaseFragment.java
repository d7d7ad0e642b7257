/*
 * Base for data-bound fragments. onCreateView inflates getLayoutId() into binding without
 * attaching it and calls the onBindingReady hook, so subclasses can look up child views before the
 * root is returned. setViewModel subscribes one PropertyCallback to the view model's loading flag,
 * which drives a lazily created ProgressDialog through setLoading. onDestroy unsubscribes the
 * callback and dismisses the dialog. setupToolbar installs a toolbar as the host activity's action
 * bar and gives it a back arrow.
 */
package com.lanvaza.thoughts.base;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;

public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {

    protected VB binding;
    protected ProgressDialog progressDialog;

    private BaseViewModel2 viewModel;
    private PropertyCallback propertyCallback;

    /**
     * The return type is inferred from the caller, so asking for the wrong view type fails with
     * ClassCastException at the assignment.
     */
    protected <T extends View> T findChildView(View parent, int viewId) {
        return parent.findViewById(viewId);
    }

    protected abstract int getLayoutId();

    public void showProgress(int messageId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(getString(messageId));
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        onBindingReady();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (viewModel != null) {
            viewModel.loading.removeOnPropertyChangedCallback(propertyCallback);
        }
        // Dismisses a dialog that is still showing so it does not stay on screen after the
        // fragment is gone.
        hideProgress();
        super.onDestroy();
    }

    protected void onBindingReady() {
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        // The host must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        activity.setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                getActivity().onBackPressed();
            }
        });

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setViewModel(BaseViewModel2 viewModel) {
        // A null view model is ignored, and any earlier view model is kept.
        if (viewModel == null) return;
        this.viewModel = viewModel;
        // The same callback instance is reused across calls.
        if (propertyCallback == null) propertyCallback = new PropertyCallback();
        this.viewModel.loading.addOnPropertyChangedCallback(propertyCallback);
    }

    protected void setLoading(boolean loading) {
        if (loading) {
            showProgress(R.string.wait);
        } else {
            hideProgress();
        }
    }

    private class PropertyCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Because this is an inner class, it reads the fragment's current viewModel and
            // forwards its loading value.
            setLoading(viewModel.loading.get());
        }
    }
}
