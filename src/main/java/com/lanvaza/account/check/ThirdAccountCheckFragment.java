/*
 * Lets a user arriving from a third-party login enter an account to link, sign in, or skip to
 * direct sign-up, carrying the bind code through each path. Input from TbAccountLayout goes to
 * AccountCheckPresenter, which calls back gotoLogin, gotoSignUp, gotoActivate or directSignUpSuc.
 * ThirdAccountCheckPresenter only decides whether the terms text shows. Sign-up with an account
 * runs the captcha page first; its result sends a verification code, and the presenter's
 * send-verify LiveData turning true opens SignUpActivity.
 */
package com.lanvaza.account.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.lanvaza.account.tools.AccountEntryUtil;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.account.widget.PolicySpanUtil;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.analytics.EventTracker;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.Objects;

public class ThirdAccountCheckFragment extends AccountBaseFragment
        implements View.OnClickListener, AccountCheckView, ThirdAccountCheckView, TbAccountLayout.CountryChangeListener {

    public static final String TAG = ThirdAccountCheckFragment.class.getSimpleName();
    private static final int REQUEST_COUNTRY_CODE = 0x64;
    /**
     * Request code for the captcha page; it is checked together with CAPTCHA_RESULT_CODE.
     */
    private static final int ACCOUNT_CHECKOUT_REQUEST_CODE = 0x65;
    private AccountCheckPresenter presenter = new AccountCheckPresenter(this);
    private ThirdAccountCheckPresenter thirdAccountCheckPresenter = new ThirdAccountCheckPresenter(this);
    /**
     * Read from the arguments and passed to every next page and to direct sign-up, so the
     * third-party identity follows the user.
     */
    private String bindCode;
    /**
     * Compared with "alien_type_we_chat" and "alien_type_ding_talk" only to pick the icon; any
     * other value keeps the layout's image.
     */
    private String alienType;
    /**
     * Set only by gotoSignUp for a non-empty account. It is read after the captcha result and by
     * the send-verify observer.
     */
    private String currentAccount;

    @BindView(R.id.account_layout)
    TbAccountLayout et_account;
    @BindView(R.id.btn_start)
    View btn_start;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.terms_of_user_tv)
    TextView tv_tos;
    @BindView(R.id.tv_has_account)
    TextView tv_has_account;
    @BindView(R.id.third_iv)
    ImageView iv_third;

    /**
     * Values go into the arguments Bundle, so they survive recreation and are read back in
     * onCreate.
     */
    public static ThirdAccountCheckFragment newInstance(@NonNull String bindCode, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("bind_code", bindCode);
        bundle.putString("alien_type", type);
        ThirdAccountCheckFragment thirdAccountCheckFragment = new ThirdAccountCheckFragment();
        thirdAccountCheckFragment.setArguments(bundle);
        return thirdAccountCheckFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bindCode = bundle.getString("bind_code");
            alienType = bundle.getString("alien_type");
            // A non-null bind code retitles the action bar to sign-up. The host is cast to
            // AppCompatActivity, so it must be one.
            if (bindCode != null) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.account_sign_up);
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.account_fragment_third_account_check, container, false);
        ButterKnifeBind(this, v);
        et_account.setCountryChangeListener(this);
        btn_start.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_has_account.setOnClickListener(this);
        if (Objects.equals(alienType, "alien_type_we_chat")) {
            iv_third.setImageResource(R.drawable.account_ic_tb_wechat);
        } else if (Objects.equals(alienType, "alien_type_ding_talk")) {
            iv_third.setImageResource(R.drawable.account_ic_tb_ding_talk);
        }
        // Decides terms-of-service visibility, so it must run after the views are bound.
        thirdAccountCheckPresenter.onCreateView();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is the lifecycle owner. Null or false values are ignored; only true opens
        // sign-up, using the field currentAccount.
        presenter.getSendVerifyState().observe(this, isSended -> {
            if (isSended != null && isSended) {
                jumpSignUpPage(currentAccount);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker is handled on RESULT_OK; the captcha page returns its own result
        // code instead.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_COUNTRY_CODE == requestCode) {
                CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
                if (countryModel != null) {
                    et_account.setCountryCode(countryModel.getCallingCode());
                }
            }
        } else if (AccountCaptchaFragment.CAPTCHA_RESULT_CODE == resultCode) {
            // 3000 is the result code returned by the captcha page
            if (ACCOUNT_CHECKOUT_REQUEST_CODE == requestCode) {
                // The outcome of sending comes back through the LiveData observed in
                // onViewCreated, not through a callback here.
                presenter.sendVerificationCode(currentAccount);
            }
        }
    }

    /**
     * Builds the account from the layout's input and country code with AccountLogic.getTbAccount.
     * An empty result shows the inline error instead of asking the presenter.
     */
    private void checkAccount() {
        KeyboardUtils.hide(btn_start);
        String currentAccount = AccountLogic.getTbAccount(et_account.getInput(), et_account.getCountryCode());
        if (StringUtils.isEmpty(currentAccount)) {
            showAccountErrorMsg();
        } else {
            presenter.checkAccount(currentAccount);
        }
    }

    private void showAccountErrorMsg() {
        // Errors here use the inline tv_error, while the forbid messages below use toasts.
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.account_form_error);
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
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(message);
    }

    @Override
    public void hideErrorMsg() {
        // INVISIBLE rather than GONE keeps the error row's space, so the layout does not shift.
        tv_error.setVisibility(View.INVISIBLE);
        tv_error.setText("");
    }

    @Override
    public void showNetWorkErrorMessage() {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.account_msg_network_error);
    }

    /**
     * A single listener serves the start, skip and has-account views registered in onCreateView.
     * Each branch logs its own analytics event before acting.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start) {
            EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .addProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                    .trackEvent(R.string.a_event_start_sign_up);
            checkAccount();
        } else if (id == R.id.tv_skip) {
            EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .addProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                    .trackEvent(R.string.a_event_enter_project_page);
            // Skipping signs up with only the bind code; success returns through directSignUpSuc.
            presenter.directSignUpByThirdAccount(bindCode);
        } else if (id == R.id.third_iv) {
            EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .trackEvent(R.string.a_event_wechat_rage_click);
        } else if (id == R.id.tv_has_account) {
            EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .addProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                    .trackEvent(R.string.a_event_login_in);
            // Opens sign-in with an empty account, so it is entered there, while keeping the bind
            // code.
            TransactionUtil.goToWithBundle(this, SignInActivity.class, SignInActivity.generateBundle("", bindCode));
        }
    }

    @Override
    public void gotoLogin(String currentAccount) {
        TransactionUtil.goToWithBundle(this, SignInActivity.class, SignInActivity.generateBundle(currentAccount, bindCode));
    }

    @Override
    public void gotoSignUp(String currentAccount) {
        // A non-empty account is stored and goes through the captcha first. An empty one goes
        // straight to sign-up with that empty value.
        if (StringUtils.isNotEmpty(currentAccount)) {
            this.currentAccount = currentAccount;
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true);
        } else {
            jumpSignUpPage(currentAccount);
        }
    }

    private void jumpSignUpPage(String currentAccount) {
        TransactionUtil.goToWithBundle(this, SignUpActivity.class, SignUpActivity.generateBundle(currentAccount, bindCode));
    }

    @Override
    public void gotoActivate(String currentAccount) {
        TransactionUtil.goToWithBundle(this, InviteMailActivity.class,
                InviteMailActivity.generateBundle(currentAccount, bindCode));
    }

    @Override
    public void directSignUpSuc(AccountAuthRes authRes) {
        AccountEntryUtil.launchEntryAndFinishAll(getContext(), 4, authRes);
    }

    /**
     * Called by TbAccountLayout through CountryChangeListener; the pick returns to
     * onActivityResult under REQUEST_COUNTRY_CODE.
     */
    @Override
    public void onChangeCountry() {
        EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .addProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                .trackEvent(R.string.a_event_change_country);
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void showTermsOfService() {
        // Made visible before PolicySpanUtil fills the spanned policy text.
        tv_tos.setVisibility(View.VISIBLE);
        PolicySpanUtil.setPolicySpanText(tv_tos, getContext());
    }

    @Override
    public void hideTermsOfService() {
        // GONE removes the terms row's space entirely.
        tv_tos.setVisibility(View.GONE);
    }
}
