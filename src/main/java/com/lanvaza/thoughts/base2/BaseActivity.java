/*
 * Generic activity base that inflates a data-binding layout, fetches a typed ViewModel, and offers
 * a back-navigating toolbar and a modal loading dialog. Subclasses supply the layout id and the
 * ViewModel class. onCreate sets the binding and onStart fetches the ViewModel, so viewModel stays
 * null until onStart has run.
 */
package com.lanvaza.thoughts.base2;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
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

public abstract class BaseActivity<VB extends ViewDataBinding, VM extends BaseViewModel>
        extends AppCompatActivity {

    protected VB binding;
    protected VM viewModel;
    /**
     * Created lazily by showLoading and set back to null by hideLoading.
     */
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null class from getViewModelClass skips creation and leaves viewModel null.
        // ViewModelProviders returns the same activity-scoped instance on each call, so repeating
        // this on every start reuses one ViewModel.
        if (getViewModelClass() != null) {
            viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        }
    }

    protected void setupToolbar(final Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        this.setSupportActionBar(toolbar);
        // Debounced, so a double tap on the navigation icon triggers only one onBackPressed.
        toolbar.setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });
        // This is non-null here because setSupportActionBar was just called with a non-null
        // toolbar.
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // Built once and then reused for as long as the field stays non-null.
            loadingDialog = new Dialog(this, R.style.Theme_Thoughts_Dialog_Progressbar);
            loadingDialog.setContentView(R.layout.dialog_loading_indicator);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference means the next showLoading builds a fresh dialog.
            loadingDialog = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();
}
