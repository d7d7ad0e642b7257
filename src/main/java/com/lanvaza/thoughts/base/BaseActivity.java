/*
 * Base for data-bound activities. onCreate runs the ActivityUtils setup and then inflates the
 * subclass's getLayoutId() layout into binding, which subclasses can use once super.onCreate
 * returns. A single ProgressDialog is created on the first showProgress and reused after that, and
 * setLoading turns a loading flag into showing or hiding it. PropertyCallback forwards a view
 * model's loading observable to setLoading, and onDestroy removes it from viewModel.loading before
 * the activity is torn down.
 */
package com.lanvaza.thoughts.base;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.util2.ActivityUtils;

public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    protected VB binding;
    protected ProgressDialog progressDialog;
    protected BaseViewModel2 viewModel;

    private PropertyCallback propertyCallback;

    protected abstract int getLayoutId();

    public void showProgress(int messageId) {
        // The dialog is created on the first call and kept, so later calls reuse the same dialog
        // and only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(messageId));
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when no dialog exists yet or the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        this.binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            viewModel.loading.removeOnPropertyChangedCallback(propertyCallback);
        }
        super.onDestroy();
    }

    protected void setupToolbar(Toolbar toolbar) {
        // A null toolbar leaves the action bar unchanged.
        if (toolbar == null) return;
        setSupportActionBar(toolbar);

        // Navigation taps pass through DebouncedClickListener, and back navigation runs from its
        // onSafeClick.
        toolbar.setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setLoading(boolean loading) {
        if (loading) {
            showProgress(R.string.wait);
        } else {
            hideProgress();
        }
    }

    private class PropertyCallback extends Observable.OnPropertyChangedCallback {

        BaseActivity activity;

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Reads the loading value after each change, shows the wait dialog for true and hides
            // it for false.
            activity.setLoading(activity.viewModel.loading.get());
        }
    }
}
