/*
 * Screen where the user enters an email or phone account to start sign-up. The input and the
 * selected country code are combined by AccountLogic.getTbAccount and handed to
 * AccountCheckPresenter, which answers through AccountCheckView by showing an error or moving on
 * to sign-in, activation or sign-up. For a phone account, sign-up first passes a captcha screen.
 * Its result makes the presenter send a verification code, and the presenter's send-verify
 * LiveData then opens the sign-up page. currentAccount carries the phone number across that round
 * trip and is kept in the saved instance state.
 */
package com.lanvaza.account.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.signin.SignInActivity;
import com.lanvaza.account.signup.SignUpActivity;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.analytics.EventTracker;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

public class AccountCheckFragment extends AccountBaseFragment implements AccountCheckView, TbAccountLayout.CountryChangeListener {

    /**
     * Request code for the country picker, whose result sets the calling code in the account
     * layout.
     */
    private final static int REQUEST_COUNTRY_CODE = 100;
    /**
     * Request code for the captcha screen; only a CAPTCHA_RESULT_CODE result for it leads to
     * sending a verification code.
     */
    private static final int ACCOUNT_CHECKOUT_REQUEST_CODE = 1001;
    private static final String KEY_CURRENT_ACCOUNT = "current_account";
    public final static String TAG = AccountCheckFragment.class.getSimpleName();
    @BindView(R.id.account_layout)
    TbAccountLayout mAccountTbLayout;
    @BindView(R.id.btn_start)
    Button mStartBt;
    @BindView(R.id.tv_error)
    TextView mErrorTv;
    
    private AccountCheckPresenter presenter;
    /**
     * Phone account waiting on captcha and verification. It is set in gotoSignUp and read when the
     * captcha result and the send-verify state arrive, which is why it is saved and restored
     * across recreation.
     */
    private String currentAccount;

    public static AccountCheckFragment newInstance() {
        return new AccountCheckFragment();
    }

    /**
     * The presenter is built in the constructor, so there is one presenter per fragment instance
     * and it outlives view recreation.
     */
    public AccountCheckFragment() {
        presenter = new AccountCheckPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentAccount = savedInstanceState.getString(KEY_CURRENT_ACCOUNT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_ACCOUNT, currentAccount);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.account_fragment_account_check, container, false);
        super.ButterKnifeBind(this, root);
        mAccountTbLayout.setCountryChangeListener(this);
        mAccountTbLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Start stays enabled only while the input holds non-blank text.
                if (StringUtils.isBlank(s.toString())) {
                    mStartBt.setEnabled(false);
                } else {
                    mStartBt.setEnabled(true);
                }
            }
        });
        mStartBt.setEnabled(false);
        // Prefills the input with the last account AccountLogic remembers.
        mAccountTbLayout.setInput(presenter.getLatestAccount());

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the fragment as lifecycle owner, updates arrive only while it is active. The
        // presenter starts the value at false, so only a successful send (true) opens the sign-up
        // page.
        presenter.getSendVerifyState().observe(this, isSendVerify -> {
            if (null != isSendVerify && isSendVerify) {
                jumpSignUpPage(currentAccount);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is tested first, so a captcha result reaches the else branch only because it
        // uses its own result code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    // The picker returns a CountryModel under "data_obj"; a null model leaves the
                    // current code unchanged.
                    CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
                    if (countryModel != null)
                        mAccountTbLayout.setCountryCode(countryModel.getCallingCode());
                    break;
                default:
                    break;
            }
        } else if (requestCode == ACCOUNT_CHECKOUT_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            // The captcha passed, so a registration code is sent to the saved phone account;
            // success comes back through the send-verify LiveData.
            presenter.sendVerificationCode(currentAccount);
        }

    }

    @OnClick(R.id.btn_start)
    public void checkAccount() {
        EventTracker.newBuilder().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_active_registration)
                .trackEvent(R.string.a_event_start_sign_up);
        KeyboardUtils.hideKeyboard(mStartBt);
        // Joins the raw input with the selected country code. A blank result means the input is no
        // usable account, so the error is shown and the presenter is not called.
        String account = AccountLogic.getTbAccount(mAccountTbLayout.getInput(), mAccountTbLayout.getCountryCode());
        if (StringUtils.isBlank(account)) {
            showAccountErrorMsg();
            return;
        }
        presenter.checkAccount(account);
    }

    private void showAccountErrorMsg() {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(R.string.account_form_error);
    }

    @Override
    public void showForbidRegisterMsg() {
        ToastUtils.showToast(R.string.account_forbid_register);
    }

    @Override
    public void showForbidRegisterByPhoneMsg() {
        ToastUtils.showToast(R.string.account_forbid_register_by_phone);
    }

    @Override
    public void showErrorMsg(String msg) {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(msg);
    }

    @Override
    public void hideErrorMsg() {
        // INVISIBLE rather than GONE keeps the view's space, so the form does not shift when the
        // error text toggles.
        mErrorTv.setVisibility(View.INVISIBLE);
        mErrorTv.setText("");
    }

    @Override
    public void gotoLogin(String account) {
        TransactionUtil.goToWithBundle(this, SignInActivity.class, SignInActivity.generateBundle(account, true));
    }

    @Override
    public void gotoSignUp(String account) {
        // Phone accounts go through the captcha and a verification code before sign-up, while
        // email accounts open the sign-up page at once.
        if (StringUtils.isPhone(account)) {
            currentAccount = account;
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true);
        } else {
            jumpSignUpPage(account);
        }
    }

    private void jumpSignUpPage(String account) {
        // Navigation is skipped when no account is known, for example when currentAccount was
        // never set.
        if (!TextUtils.isEmpty(account)) {
            TransactionUtil.goToWithBundle(this, SignUpActivity.class, SignUpActivity.generateBundle(account, null));
        }
    }

    @Override
    public void gotoActivate(String account) {
        TransactionUtil.goToWithBundle(this, InviteMailActivity.class, InviteMailActivity.generateBundle(account, null));
    }
    
    
    @Override
    public void onChangeCountry() {
        EventTracker.newBuilder().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_active_registration)
                .trackEvent(R.string.a_event_change_country);
        // The chosen country comes back in onActivityResult under REQUEST_COUNTRY_CODE.
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void directSignUpSuc(AccountAuthRes res) {
        // nothing to do here
    }



}
