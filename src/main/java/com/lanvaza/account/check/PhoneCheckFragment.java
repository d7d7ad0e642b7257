/*
 * Collects a phone number and calling code for login or sign-up and passes the combined account to
 * PhoneCheckPresenter. The start button is enabled only while the phone field has text. The
 * country label starts at +86 and can be replaced by the presenter's latest account or by the
 * SelectCountryActivity result. The presenter answers through PhoneCheckView: gotoCaptcha stores
 * the account and sign-up flag and opens the captcha page. That page's result triggers
 * sendVerificationCode, and sendVerifySuc then opens MessageCodeVerifyActivity with the same
 * account and type.
 */
package com.lanvaza.account.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.captcha.MessageCodeVerifyActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.analytics.EventTracker;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneCheckFragment extends AccountBaseFragment implements PhoneCheckView {
    public static final String TAG = PhoneCheckFragment.class.getSimpleName();
    /**
     * Request code for SelectCountryActivity; onActivityResult uses it and
     * ACCOUNT_CHECKOUT_REQUEST_CODE to tell the two returned pages apart.
     */
    private static final int REQUEST_COUNTRY_CODE = 0x64;
    private static final int ACCOUNT_CHECKOUT_REQUEST_CODE = 0x3E9;
    private PhoneCheckPresenter presenter = new PhoneCheckPresenter(this);
    /**
     * Matches a whole string of the form "+<1 to 4 digits>-<digits>". For example, "+44-12345"
     * gives group 1 "44" and group 2 "12345"; text with spaces or without the dash does not match.
     */
    public static final Pattern CODE_PATTERN = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)");
    /**
     * Account last passed to gotoCaptcha. It is read again after the captcha returns and when
     * opening the verify page, so it must be set before either.
     */
    private String currentAccount;
    /**
     * Written by gotoCaptcha and read by getVerificationType; it stays false, which maps to LOGIN,
     * until the presenter has answered once.
     */
    private boolean isSignUp;

    @BindView(R.id.tv_country)
    TextView countryTv;
    @BindView(R.id.et_account)
    EditText phoneEt;
    @BindView(R.id.btn_start)
    Button mStartBt;

    public static PhoneCheckFragment newInstance() {
        return new PhoneCheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.account_fragment_phone_check, container, false);
        ButterKnifeBind(this, v);
        // Default calling code shown before any saved account or country choice. getCountryCode
        // later parses this label, so it must keep the "+digits" form.
        setCountryCode(86);
        countryTv.setOnClickListener(v1 -> onChangeCountry());
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field disables the button again and
                // typing re-enables it.
                if (StringUtils.isEmpty(s.toString())) {
                    mStartBt.setEnabled(false);
                } else {
                    mStartBt.setEnabled(true);
                }
            }
        });
        // Disabled after the watcher is attached. If a saved account fills the field below, that
        // setText fires the watcher and re-enables the button.
        mStartBt.setEnabled(false);
        // Prefills from the presenter's latest account. A value that does not match CODE_PATTERN
        // leaves the +86 default and an empty field.
        String latestAccount = presenter.getLatestAccount();
        if (StringUtils.isNotEmpty(latestAccount)) {
            setPhoneAndCountryCode(latestAccount);
        }
        return v;
    }

    /**
     * Splits "+code-number" into the country label and the phone field, so "+44-12345" shows "+44"
     * and "12345". Input that does not match is ignored. A code that fails to parse is logged and
     * nothing changes, so the label and field are only updated together.
     */
    private void setPhoneAndCountryCode(String countryAndPhone) {
        Matcher matcher = CODE_PATTERN.matcher(countryAndPhone);
        if (matcher.matches()) {
            int countryCode;
            try {
                countryCode = Integer.valueOf(matcher.group(1));
            } catch (NumberFormatException e) {
                AppLogger.error(TAG, e, e);
                return;
            }
            String phoneNum = matcher.group(2);
            setCountryCode(countryCode);
            phoneEt.setText(phoneNum);
        }
    }

    public void setCountryCode(int countryCode) {
        this.countryTv.setText("+" + countryCode);
    }

    /**
     * Reverses setCountryCode by stripping "+" and parsing, so "+44" gives 44. It relies on the
     * label holding only that form.
     */
    private int getCountryCode() {
        String code = this.countryTv.getText().toString().replace("+", "");
        return Integer.parseInt(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is handled only for the country picker. The captcha page reports through its
        // own result code, so it is checked in the else branch.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_COUNTRY_CODE == requestCode) {
                // The chosen CountryModel comes back under the "data_obj" extra; a null model
                // keeps the current code.
                CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
                if (countryModel != null) {
                    setCountryCode(countryModel.getCallingCode());
                }
            }
        } else if (requestCode == ACCOUNT_CHECKOUT_REQUEST_CODE) {
            // 3000 is the result code returned by the captcha page
            if (resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
                // Re-sends the code for the account stored by gotoCaptcha, with LOGIN or REGISTER
                // chosen from isSignUp.
                AccountLogic.VerificationCodeType verificationCodeType = getVerificationType();
                presenter.sendVerificationCode(currentAccount, verificationCodeType);
            }
        }
    }

    @NonNull
    private AccountLogic.VerificationCodeType getVerificationType() {
        return isSignUp ? AccountLogic.VerificationCodeType.REGISTER : AccountLogic.VerificationCodeType.LOGIN;
    }

    /**
     * Reached through the view binding's debounced click listener. It joins the trimmed phone text
     * with the parsed country code through AccountLogic.getTbAccount. An empty result shows a
     * toast instead of calling the presenter.
     */
    @OnClick(R.id.btn_start)
    public void checkAccount() {
        EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_phone_login)
                .addProperty(R.string.a_eprop_app, AccountFacade.getPreference().getAppName())
                .trackEvent(R.string.a_action_confirm_login);
        KeyboardUtils.hide(mStartBt);
        // This local shadows the field; the field is written only when the presenter calls
        // gotoCaptcha.
        String currentAccount = AccountLogic.getTbAccount(phoneEt.getText()
                .toString().trim(), getCountryCode());
        if (StringUtils.isEmpty(currentAccount)) {
            showAccountErrorMsg();
        } else {
            presenter.checkAccount(currentAccount);
        }
    }

    private void showAccountErrorMsg() {
        ToastUtils.show(R.string.phone_form_error);
    }

    @Override
    public void showForbidRegisterMsg() {
        ToastUtils.show(R.string.account_forbid_register);
    }

    @Override
    public void showForbidRegisterByPhoneMsg() {
        ToastUtils.show(R.string.account_forbid_register_by_phone);
    }

    @Override
    public void showErrorMsg(String message) {
        ToastUtils.show(message);
    }

    /**
     * Also wired to the country label's click listener in onCreateView; the choice returns to
     * onActivityResult under REQUEST_COUNTRY_CODE.
     */
    public void onChangeCountry() {
        EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                .addProperty(R.string.a_eprop_segment, R.string.a_segment_active_registration)
                .trackEvent(R.string.a_event_change_country);
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void gotoCaptcha(String currentAccount, boolean shouldSignUp) {
        // isSignUp is recorded even for an empty account, but currentAccount changes and the
        // captcha page opens only for a non-empty one.
        this.isSignUp = shouldSignUp;
        if (StringUtils.isNotEmpty(currentAccount)) {
            this.currentAccount = currentAccount;
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true);
        }
    }

    @Override
    public void sendVerifySuc() {
        // Navigation is skipped once the fragment has no context to start from.
        if (getContext() != null) {
            MessageCodeVerifyActivity.gotoWithBundle(getContext(), currentAccount, getVerificationType());
        }
    }
}
