/*
 * Tells a user whose invited account is not yet activated to check their email, and offers to open
 * the mail site or resend the invitation. The launch extras from generateBundle supply the account
 * and an optional bind code. A bind code switches the title and texts to the bind-and-register
 * wording and the analytics segment to third party. Resending calls InviteMailPresenter and starts
 * a 60-second countdown, during which the resend button is greyed out and ignores taps. Going to
 * mail opens sign-in with the same account and bind code, closes this screen, and tries to open
 * the mail website of the account's domain.
 */
package com.lanvaza.account.check;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.signin.SignInActivity;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.analytics.EventTracker;
import com.lanvaza.utils.StringUtils;

public class InviteMailActivity extends AccountBaseActivity implements View.OnClickListener {

    private static final String TAG = "InviteMailActivity";
    private static final String BIND_CODE = "bind_code";
    private static final String ACCOUNT = "account";

    /**
     * Resend lock-out in milliseconds, 60 * 1000 = 60000, ticking once per second.
     */
    private static final int WAITING_TIME = 60 * 1000;

    @BindView(R.id.go_mail_btn)
    Button btnGo;

    @BindView(R.id.resend_btn)
    TextView btnResend;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.account)
    TextView tvAccount;

    private String bindCode;
    private String account;
    private InviteMailPresenter presenter;

    private CountDownTimer countDownTimer;

    public static Bundle generateBundle(String account, String bindCode) {
        Bundle bundle = new Bundle();
        bundle.putString(BIND_CODE, bindCode);
        bundle.putString(ACCOUNT, account);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_invite_mail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);

        presenter = new InviteMailPresenter();

        initView();

        countDownTimer = new CountDownTimer(WAITING_TIME, 1000) {

            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 59999 ms left shows "(59)".
                long time = millisUntilFinished / 1000;
                // The listener is removed on every tick, so the resend button stays inert until
                // onFinish restores it.
                btnResend.setOnClickListener(null);
                btnResend.setTextColor(ContextCompat.getColor(InviteMailActivity.this, R.color.account_color_grey_80));
                btnResend.setText(getString(R.string.account_resend_invitation) + "(" + time + ")");
            }

            public void onFinish() {
                // After the countdown the button is clickable and blue again, with the plain
                // label.
                btnResend.setOnClickListener(InviteMailActivity.this);
                btnResend.setTextColor(ContextCompat.getColor(InviteMailActivity.this, R.color.account_color_blue));
                btnResend.setText(R.string.account_resend_invitation);
            }
        };
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            bindCode = intent.getStringExtra(BIND_CODE);
            // A non-null bind code marks an invite that belongs to a third-party binding, so the
            // bind-specific texts are shown.
            if (bindCode != null) {
                getSupportActionBar().setTitle(R.string.account_bind_and_register_title);
                tvTitle.setText(R.string.account_unactivated_bind_tip);
                btnGo.setText(R.string.account_go_email_bind);
            } else {
                getSupportActionBar().setTitle(R.string.account_register_title);
                tvTitle.setText(R.string.account_unactivated_tip);
                btnGo.setText(R.string.account_go_email);

            }

            account = intent.getStringExtra(ACCOUNT);
            tvAccount.setText(account);
        }

        btnGo.setOnClickListener(this);
        // Resend is clickable at first; it locks only after the first resend starts the countdown.
        btnResend.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_mail_btn) {
            EventTracker.newBuilder().putProperty(R.string.a_eprop_page, R.string.a_page_unactivated_email)
                    .putProperty(R.string.a_eprop_segment, getTrackSegment())
                    .trackEvent(R.string.a_event_go_to_email);
            goMail();
        } else if (id == R.id.resend_btn) {
            EventTracker.newBuilder().putProperty(R.string.a_eprop_page, R.string.a_page_unactivated_email)
                    .putProperty(R.string.a_eprop_segment, getTrackSegment())
                    .trackEvent(R.string.a_event_resend_email);
            // The email is requested before the countdown starts, and the timer runs whether or
            // not the send succeeds.
            presenter.sendActiveEmail(account);
            holderResendInvitation();
        }
    }

    public int getTrackSegment() {
        // An empty bind code counts as ordinary registration.
        return StringUtils.isEmpty(bindCode) ?
                R.string.a_segment_active_registration :
                R.string.a_segment_third_party;
    }

    private void holderResendInvitation() {
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        countDownTimer.cancel();
    }

    private void goMail() {
        // Without an account there is no mail domain and nothing to prefill in sign-in, so the
        // screen just closes.
        if (account == null) {
            finish();
            return;
        }
        Bundle bundle = SignInActivity.generateBundle(account, bindCode);
        TransactionUtil.goToWithBundle(this, SignInActivity.class, bundle);
        // This screen is finished before the mail intent is fired, so it does not stay in the back
        // stack.
        finish();
        try {
            // open the mail site of the account's domain
            String suffix = account.substring(account.indexOf("@") + 1);
            String url = "http://mail." + suffix;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The browser is started only if some app can handle the URL, which avoids
            // ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
