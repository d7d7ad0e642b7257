/*
 * Collects an organization name and size, creates the organization and returns it as a Workspace
 * result under EXTRA_WORKSPACE. The inputs required depend on the account info fetched at start.
 * Without a login phone, the user must enter a phone number, request an SMS code and have it
 * verified before creation. With a login phone, that number is shown read-only and creation runs
 * directly. Text changes and sub-screen results refresh the cached values and call
 * switchLoginAndSendStatus, which enables the login button and the resend link. The size comes
 * from ChooseOrgSizeActivity and the calling code from SelectCountryActivity.
 */
package com.lanvaza.account.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.model.Organization;
import com.lanvaza.account.model.OrganizationSize;
import com.lanvaza.account.model.Workspace;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

public class NewOrgActivity extends AccountBaseActivity implements TextWatcher, View.OnClickListener, NewOrgView, TbAccountLayout.CountryChangeListener {

    public static final int REQUEST_NEW_ORG = 999;
    public static final String EXTRA_WORKSPACE = "extra_workspace";
    /**
     * Length of the resend lockout after a code is sent: 60 seconds, counted down in ticks of one
     * second.
     */
    private static final int WAITING_TIME = 60000;
    private static final int REQUEST_COUNTRY_CODE = 100;

    @BindView(R.id.account_layout)
    TbAccountLayout accountLayout;
    @BindView(R.id.et_phone_for_login)
    EditText phoneForLoginEt;
    @BindView(R.id.et_org_name)
    EditText orgNameEt;
    @BindView(R.id.et_org_size)
    EditText orgSizeEt;
    @BindView(R.id.et_vcode)
    EditText vcodeEt;
    @BindView(R.id.tv_send_vcode)
    TextView sendAgainTv;
    @BindView(R.id.bt_login)
    Button loginBt;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_existing_phone)
    View existingPhoneLayout;
    @BindView(R.id.tv_country_code)
    TextView countryCodeTv;

    /**
     * phone holds the raw typed number. fullPhone holds the account string from
     * AccountLogic.getTbAccount without its leading '+'. phone is the value validated, and
     * fullPhone is the value the presenter receives.
     */
    private String phone;
    private String fullPhone;
    private String orgName;
    private OrganizationSize organizationSize;
    private String vcode;
    private CountDownTimer countDownTimer;
    private NewOrgPresenter presenter;
    private AccountInfo accountInfo;
    /**
     * Set by the timer and read by switchLoginAndSendStatus, so a text change during the countdown
     * cannot re-enable the resend link.
     */
    private boolean isCountingDown;

    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, NewOrgActivity.class);
        activity.startActivityForResult(intent, REQUEST_NEW_ORG);
    }

    public static void launchForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), NewOrgActivity.class);
        fragment.startActivityForResult(intent, REQUEST_NEW_ORG);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_new_org);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.account_new_organization);
        setToolbar(toolbar);
        presenter = new NewOrgPresenter(this);
        // accountInfo stays null until this request returns, and until then
        // switchLoginAndSendStatus does nothing.
        presenter.getAccountInfo();
        accountLayout.setCountryChangeListener(this);
        sendAgainTv.setOnClickListener(this);
        sendAgainTv.setTextColor(ContextCompat.getColor(this, R.color.account_color_grey_80));

        countDownTimer = new CountDownTimer(WAITING_TIME, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                // Integer division truncates, so 59500 ms left shows as 59.
                int second = (int) (millisUntilFinished / 1000);
                // These are reapplied on every tick so the link stays disabled for the whole
                // countdown.
                sendAgainTv.setOnClickListener(null);
                sendAgainTv.setTextColor(ContextCompat.getColor(NewOrgActivity.this, R.color.account_color_grey_80));
                String text = getString(R.string.account_vcode_send_again) + "(" + second + ")";
                sendAgainTv.setText(text);

            }

            @Override
            public void onFinish() {
                isCountingDown = false;
                // Only after the countdown ends does the link accept clicks again, and it turns
                // blue.
                sendAgainTv.setOnClickListener(NewOrgActivity.this);
                sendAgainTv.setTextColor(ContextCompat.getColor(NewOrgActivity.this, R.color.account_color_blue));
                sendAgainTv.setText(R.string.account_vcode_send_again);
            }
        };

        loginBt.setOnClickListener(this);
        orgSizeEt.setOnClickListener(this);
        orgNameEt.addTextChangedListener(this);
        accountLayout.addTextChangedListener(this);
        vcodeEt.addTextChangedListener(this);
    }

    private void holdSendAgain() {
        countDownTimer.start();
    }

    private void stopCountDown() {
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.bt_login) {
            // This branch reads accountInfo, and both paths read organizationSize;
            // switchLoginAndSendStatus requires both before it enables the button. In the SMS path
            // the code is verified first, and verifyCodeSuccess then creates the organization.
            if (StringUtils.isEmpty(accountInfo.getPhoneForLogin())) {
                presenter.verifyCode(fullPhone, vcode); // 校验验证码后在进入创建组织
            } else {
                presenter.newOrganization(orgName, organizationSize.getSize());
            }
        } else if (vId == R.id.et_org_size) {
            ChooseOrgSizeActivity.launchForResult(this);
        } else if (vId == R.id.tv_send_vcode) {
            // The typed number is the one validated, but the code is requested for fullPhone.
            if (StringUtils.isPhoneNumber(phone)) {
                presenter.getVerifyCode(fullPhone); // 获取验证码
            } else {
                ToastUtils.showToast(R.string.account_invalid_phone);
            }
        }
    }

    @Override
    public void newOrgSuccess(Organization organization) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_WORKSPACE, new Workspace(organization));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void newOrgFailure(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void getVerifyCodeSuccess() {
        // The lockout starts only after a code was actually sent, so a failed request leaves the
        // link usable.
        holdSendAgain();
    }

    @Override
    public void getVerifyCodeFailure(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void verifyCodeSuccess() {
        presenter.newOrganization(orgName, organizationSize.getSize());
    }

    @Override
    public void verifyCodeFailure(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void getAccountInfoSuccess(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        if (StringUtils.isEmpty(accountInfo.getPhoneForLogin())) { // 使用其他手机号进行登录
            accountLayout.setVisibility(View.VISIBLE);
            vcodeEt.setVisibility(View.VISIBLE);
            sendAgainTv.setVisibility(View.VISIBLE);
            existingPhoneLayout.setVisibility(View.GONE);
        } else { // 使用当前 SDK 用户所绑定手机号无需输入短信验证码
            accountLayout.setVisibility(View.GONE);
            vcodeEt.setVisibility(View.GONE);
            sendAgainTv.setVisibility(View.GONE);
            existingPhoneLayout.setVisibility(View.VISIBLE);
            String phoneForLogin = accountInfo.getPhoneForLogin();
            phoneForLoginEt.setText(phoneForLogin);
            // The calling code is shown with a '+' prefix, so 44 is shown as "+44".
            countryCodeTv.setText("+" + accountInfo.getCountryCode());
        }
    }

    @Override
    public void getAccountInfoFailure(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:         // 组织大小
                    // 1 is the request code that ChooseOrgSizeActivity.launchForResult uses.
                    organizationSize = (OrganizationSize) data.getSerializableExtra(ChooseOrgSizeActivity.EXTRA_ORGANIZATION_SIZE);
                    orgSizeEt.setText(organizationSize.getDescription());
                    // The size field has no text watcher, so the control states are recomputed
                    // here to account for the new size.
                    switchLoginAndSendStatus();
                    break;
                case REQUEST_COUNTRY_CODE:
                    // SelectCountryActivity's result is read from "data_obj", and a missing model
                    // leaves the current code unchanged.
                    CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
                    if (countryModel != null) {
                        accountLayout.setCountryCode(countryModel.getCallingCode());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating sendAgainTv after the screen is gone.
        stopCountDown();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One handler serves the name, phone and code fields, so every change re-reads all of them,
     * not only the field that was edited.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        orgName = orgNameEt.getText().toString().trim();
        phone = accountLayout.getInput();
        int countryCode = accountLayout.getCountryCode();
        String tbAccount = AccountLogic.getTbAccount(phone, countryCode);
        // fullPhone is replaced only when getTbAccount returns text that starts with '+';
        // otherwise it keeps its previous value.
        if (!StringUtils.isEmpty(tbAccount) && tbAccount.startsWith("+")) {
            fullPhone = tbAccount.substring(1);
        }

        vcode = vcodeEt.getText().toString().trim();
        switchLoginAndSendStatus();
    }

    private void switchLoginAndSendStatus() {
        // Until accountInfo arrives, neither mode is known, so every control is left as it is.
        if (accountInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(accountInfo.getPhoneForLogin())) { // 使用其他手机号进行登录
            if (StringUtils.isEmpty(orgName)
                    || StringUtils.isEmpty(phone)
                    || StringUtils.isEmpty(vcode)
                    || organizationSize == null) {
                loginBt.setEnabled(false);
            } else {
                loginBt.setEnabled(true);
            }

            if (StringUtils.isEmpty(phone) || isCountingDown) {
                // 手机号为空 或者正处于倒计时过程中 都不可以再次点击获取验证码
                sendAgainTv.setOnClickListener(null);
                sendAgainTv.setTextColor(ContextCompat.getColor(this, R.color.account_color_grey_80));
            } else {
                sendAgainTv.setOnClickListener(this);
                sendAgainTv.setTextColor(ContextCompat.getColor(this, R.color.account_color_blue));
            }
        } else { // 使用当前 SDK 用户所绑定手机号无需输入短信验证码
            // With a bound phone, only the name and the size gate the button; the hidden phone and
            // code fields are ignored.
            if (StringUtils.isEmpty(orgName) || organizationSize == null) {
                loginBt.setEnabled(false);
            } else {
                loginBt.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onChangeCountry() {
        // The chosen country comes back through onActivityResult under REQUEST_COUNTRY_CODE.
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }
}
