package com.lanvaza.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.utils.AppLogger;

/**
 * Where every successful sign-in or sign-up ends (AccountEntryUtil starts it by name). It shows
 * nothing: it opens the app's launcher screen in a new task, which routes by the stored sign-in,
 * and hands on the api type and the auth response as extras.
 */
public class AccountEntryActivity extends Activity {

    private static final String TAG = AccountEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int apiType = getIntent().getIntExtra(AccountConstant.EXTRA_ACCOUNT_API_TYPE, -1);
        Intent entry = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (entry == null) {
            AppLogger.error(TAG, "api type " + apiType, new ActivityNotFoundException("no launcher activity to continue to after sign-in"));
        } else {
            entry.putExtras(getIntent());
            entry.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(entry);
        }
        finish();
    }
}
