/*
 * Collects and confirms a new password during a password reset, keeping the next button enabled
 * only while both fields hold non-blank text after trimming. newInstance stores the phone number
 * and verification code as arguments, and onCreate reads them back. onCreateView binds the views
 * and attaches the listeners. onViewCreated gets the view model shared with the host activity and
 * shows its format-error messages. Submitting, by the button or by the confirm field's next
 * action, hides the error, trims both fields and passes them to the view model with the code and
 * the result of the rule check.
 */
package com.lanvaza.account.resetpw;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.account.R;
import com.lanvaza.account.R2;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;

public class SetNewPwFragment extends AccountBaseFragment implements View.OnClickListener {

    private String phone;
    /**
     * Verification code read from the "VCode" argument and passed unchanged to the view model on
     * submit; it stays null if the fragment was built without arguments.
     */
    private String vCode;

    /**
     * Scoped to the activity through ViewModelProviders.of(getActivity()), so every fragment of
     * that activity gets the same instance. It is assigned in onViewCreated, so requestNewPw can
     * only work after that point.
     */
    private PasswordResetViewModel viewModel;

    @BindView(R2.id.new_pw_input)
    PassWordEditText mEdtNewPassword;
    @BindView(R2.id.verify_password_input)
    PassWordEditText mEdtConfirmPassword;
    @BindView(R2.id.verify_password_rules_layout)
    PassWordVerifyLayout mPassWordVerifyLayout;
    @BindView(R2.id.modify_pwd_error_tv)
    TextView mErrTv;
    @BindView(R2.id.next_btn)
    Button nextBtn;

    /**
     * Use this factory instead of the constructor so the values are kept when the fragment is
     * re-created; these keys must match the ones read in onCreate.
     */
    public static SetNewPwFragment newInstance(String phone, String vCode) {
        Bundle bundle = new Bundle();
        bundle.putString("PhoneNumber", phone);
        bundle.putString("VCode", vCode);
        SetNewPwFragment fragment = new SetNewPwFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, and both fields then stay null.
        if (getArguments() != null) {
            phone = getArguments().getString("PhoneNumber");
            vCode = getArguments().getString("VCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_set_new_pw, container, false);
        // Fills the @BindView fields; the listeners below use those fields, so binding has to come
        // first.
        ButterKnifeBind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.account_new_password);
        mEdtConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key sends both a down and an up event; only the down event, or the
                // null event from a soft keyboard, gets through, so one press submits only once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // The IME next action on the confirm field works as submit; any other action
                // returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requestNewPw();
                    return true;
                }
                return false;
            }
        });
        mEdtNewPassword.setAlwaysShowRightFirstDrawable(true);
        mEdtConfirmPassword.setAlwaysShowRightFirstDrawable(true);
        mEdtNewPassword.setEnableRightSecondDrawable(true);
        mEdtConfirmPassword.setEnableRightSecondDrawable(true);
        mEdtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both values are trimmed, so a field holding only spaces counts as empty: "   "
                // keeps the button disabled.
                String newPw = s.toString().trim();
                String confirmPw = mEdtConfirmPassword.getText().toString().trim();
                // Updates the rule indicators on every edit of the new password; the result is
                // ignored here and computed again in requestNewPw.
                mPassWordVerifyLayout.verifyText(newPw);
                nextBtn.setEnabled(!StringUtils.isEmpty(confirmPw) && !StringUtils.isEmpty(newPw));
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
                // Same enable rule as the other watcher, but without running the rule check,
                // because the rules apply only to the new password.
                String newPw = mEdtNewPassword.getText().toString().trim();
                nextBtn.setEnabled(!StringUtils.isEmpty(s.toString().trim()) && !StringUtils.isEmpty(newPw));
            }
        });
        // Starts disabled because both fields begin empty; the watchers enable it later.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(PasswordResetViewModel.class);
        // Each message from the view model makes the error text visible; requestNewPw hides it
        // again at the start of the next attempt.
        viewModel.getInvalidFormatMsg().observe(this, s -> {
            mErrTv.setVisibility(View.VISIBLE);
            mErrTv.setText(s);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            requestNewPw();
        }
    }

    private void requestNewPw() {
        mErrTv.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(mEdtNewPassword);
        String newPw = mEdtNewPassword.getText().toString().trim();
        String confirmPw = mEdtConfirmPassword.getText().toString().trim();
        // This fragment checks neither whether the two fields match nor the rule result; both
        // passwords, vCode and the verifyText result are handed to setNewPwWithPhone.
        viewModel.setNewPwWithPhone(newPw, confirmPw, vCode, mPassWordVerifyLayout.verifyText(newPw));
    }
}
