/*
 * Hosts PreCheckFragment in R.id.container and records a begin-login analytics event each time the
 * activity is created.
 */
package com.lanvaza.account.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.analytics.EventTracker;

public class PreCheckActivity extends AccountBaseActivity {

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PreCheckActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The PreCheckFragment is added only on first creation; after recreation the manager
        // restores it.
        setContentView(R.layout.account_activity_pre_check);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PreCheckFragment.newInstance())
                    .commit();
        }
        // Tracked on every onCreate, including recreation, unlike the fragment transaction above.
        EventTracker.newBuilder().addProperty(R.string.a_eprop_page, R.string.a_page_phone_login)
                .addProperty(R.string.a_eprop_app, AccountFacade.getPreference().getAppName())
                .trackEvent(R.string.a_action_begin_login);
    }

    @Override
    protected int getStatusBarThemeType() {
        return 1;
    }
}
