/*
 * A password-change screen with two modes. Normal mode asks for the current password; forced mode
 * hides that field and signs in with the new password afterwards. Trimmed text from the password
 * fields goes to ResetPasswordPresenter, which toggles the confirm button and, on confirm, picks
 * which ResetPasswordView callback this activity handles. Forced mode is reachable only through
 * startForceReset's extras. A forced reset that signs in, or an OK result with request code 101,
 * ends in finishWithAuth.
 */
package com.lanvaza.account.resetpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.bind.BindPhoneActivity;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.account.tools.AccountEntryUtil;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

public class ResetPasswordActivity extends AccountBaseActivity implements ResetPasswordView {
  /**
   * Intent extra keys shared by startForceReset and onCreate.
   */
  private static final String IS_FORCE_RESET = "isForceReset";
  private static final String ACCOUNT = "account";
  private static final String VERIFY_TOKEN = "verifyToken";
  private static final String CAUSE_MESSAGE = "causeMessage";

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.origin_password) PassWordEditText mEdtOriginPassword;
  @BindView(R.id.origin_password_line) View originPasswordLine;
  @BindView(R.id.new_password) PassWordEditText mEdtNewPassword;
  @BindView(R.id.confirm_password) PassWordEditText mEdtConfirmPassword;
  @BindView(R.id.confirm_btn) Button mBtnConfirm;
  @BindView(R.id.verify_password_rules_layout) PassWordVerifyLayout mPassWordVerifyLayout;
  @BindView(R.id.modify_pwd_error_tv) TextView mErrTv;
  @BindView(R.id.force_reset_tip) TextView forceResetTip;

  private ResetPasswordPresenter mResetPasswordPresenter;

  /**
   * The only entry that sets forced mode. A plain start leaves IS_FORCE_RESET false and account
   * and verifyToken null.
   */
  public static void startForceReset(Activity activity, String account, String verifyToken,
      String causeMessage) {
    Intent intent = new Intent(activity, ResetPasswordActivity.class);
    intent.putExtra(ACCOUNT, account);
    intent.putExtra(VERIFY_TOKEN, verifyToken);
    intent.putExtra(IS_FORCE_RESET, true);
    intent.putExtra(CAUSE_MESSAGE, causeMessage);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_activity_reset_password);
    ButterKnife.bind(this);
    boolean isForceReset = getIntent().getBooleanExtra(IS_FORCE_RESET, false);
    String verifyToken = getIntent().getStringExtra(VERIFY_TOKEN);
    String account = getIntent().getStringExtra(ACCOUNT);
    setSupportActionBar(toolbar);
    // The action bar is null-checked before use, so the title and back arrow are set only when one
    // exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);
      if (isForceReset) {
        getSupportActionBar().setTitle(R.string.reset_password_force);
      } else {
        getSupportActionBar().setTitle(R.string.reset_password);
      }
    }
    // Forced mode hides the current-password field and its divider, so no watcher feeds it and the
    // presenter's originPassword stays empty.
    if (isForceReset) {
      forceResetTip.setVisibility(View.VISIBLE);
      forceResetTip.setText(getIntent().getStringExtra(CAUSE_MESSAGE));
      mEdtOriginPassword.setVisibility(View.GONE);
      originPasswordLine.setVisibility(View.GONE);
      mBtnConfirm.setText(R.string.reset_pw);
    } else {
      mEdtOriginPassword.setAlwaysShowRightFirstDrawable(true);
      mEdtOriginPassword.setEnableRightSecondDrawable(true);
      mEdtOriginPassword.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // The presenter is assigned further down in onCreate, before any user edit can fire this
          // watcher.
          mResetPasswordPresenter.onOriginPasswordChanged(s.toString().trim());
        }
      });
    }

    mEdtNewPassword.setAlwaysShowRightFirstDrawable(true);
    mEdtConfirmPassword.setAlwaysShowRightFirstDrawable(true);
    mEdtNewPassword.setEnableRightSecondDrawable(true);
    mEdtConfirmPassword.setEnableRightSecondDrawable(true);
    mResetPasswordPresenter =
        new ResetPasswordPresenter(this, isForceReset, account, verifyToken);

    mEdtNewPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String newPwd = s.toString().trim();
        // Updates the rules indicator on every edit, separately from the presenter's empty-field
        // check.
        mPassWordVerifyLayout.verifyText(newPwd);
        mResetPasswordPresenter.onNewPasswordChanged(newPwd);
      }
    });
    mEdtConfirmPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        mResetPasswordPresenter.onConfirmPasswordChanged(s.toString().trim());
      }
    });
    // Starts disabled; the presenter enables it once every required field is non-empty.
    mBtnConfirm.setEnabled(false);
    mBtnConfirm.setOnClickListener(view -> {

      // 校验新密码
      boolean verifyResult = mPassWordVerifyLayout.verifyText(mEdtNewPassword.getText().toString());
      mResetPasswordPresenter.onClickConfirm(verifyResult);
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Treats an OK result with request code 101 as an auth result carried in the account_auth
    // extra, and finishes with it as a successful login.
    if (resultCode == Activity.RESULT_OK && requestCode == 101) {
      AccountAuthRes authRes =
          (AccountAuthRes) data.getSerializableExtra("account_auth");
      finishWithAuth(authRes);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home arrow behaves like the back key.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void hideKeyboard() {
    KeyboardUtils.hideKeyboard(this);
  }

  @Override public void enableConfirmButton() {
    mBtnConfirm.setEnabled(true);
  }

  @Override public void disableConfirmButton() {
    mBtnConfirm.setEnabled(false);
  }

  @Override public void startTwoFactorAuthorize(String token) {
    WebAuthenticatorActivity.startTwoFactorForResult(this, token);
  }

  @Override public void resetAndLoginSuccess(AccountAuthRes authRes) {
    finishWithAuth(authRes);
  }

  @Override public void resetPasswordSuccess() {
    ToastUtils.showToast(R.string.reset_password_suc);
    finish();
  }

  @Override public void originPasswordIsIncorrect() {
    ToastUtils.showToast(R.string.reset_password_ori_error);
  }

  @Override public void incorrectConfirmPassword() {
    ToastUtils.showToast(R.string.reset_password_comfirm_match);
  }

  @Override public void passwordFormatError() {
    ToastUtils.showToast(R.string.reset_password_new_format_error);
  }

  @Override public void gotoBindPhone(String token) {
    BindPhoneActivity.gotoBindPhone(this, token);
  }

  /**
   * Passes 0 to AccountEntryUtil when the presenter's account is an email address and 1 otherwise.
   */
  private void finishWithAuth(AccountAuthRes authRes) {
    if (StringUtils.isEmail(mResetPasswordPresenter.account)) {
      AccountEntryUtil.launchEntryAndFinishAll(this, 0, authRes);
    } else {
      AccountEntryUtil.launchEntryAndFinishAll(this, 1, authRes);
    }
  }
}
