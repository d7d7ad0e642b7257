package com.lanvaza.account.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.account.tools.ActivityCollector;
import com.lanvaza.utils.ToastUtils;

/**
 * Base of the account screens: progress and error feedback, the toolbar with a back arrow and the
 * status bar style. Every open screen is kept in ActivityCollector, so that a finished sign-in
 * closes them all.
 */
public abstract class AccountBaseActivity extends AppCompatActivity implements AccountBaseView {

    /**
     * The status bar keeps the colours of the theme.
     */
    protected static final int STATUS_BAR_THEME_DEFAULT = 0;
    /**
     * A white status bar with dark icons, for the screens without a toolbar.
     */
    protected static final int STATUS_BAR_THEME_LIGHT = 1;

    private MaterialDialog progressDialog;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        applyStatusBarTheme(getStatusBarThemeType());
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    protected int getStatusBarThemeType() {
        return STATUS_BAR_THEME_DEFAULT;
    }

    private void applyStatusBarTheme(int type) {
        if (type == STATUS_BAR_THEME_LIGHT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Makes the toolbar the action bar, with a back arrow that acts as the back key.
     */
    protected void setToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.account_ic_back);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void showProgressDialog(@StringRes int resId) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(resId)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        } else {
            progressDialog.setContent(resId);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * An indeterminate spinner over the middle of the content, which leaves the screen usable.
     */
    @Override
    public void showProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetWorkErrorMessage() {
        ToastUtils.show(R.string.account_msg_network_error);
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        new APIErrorAction().accept(throwable);
    }
}
