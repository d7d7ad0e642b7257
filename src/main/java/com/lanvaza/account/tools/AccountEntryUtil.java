/*
 * Starts the account entry screen with an API type and an auth result as extras, then closes every
 * activity tracked by the collector.
 */
package com.lanvaza.account.tools;

import android.content.Context;
import android.content.Intent;

import com.lanvaza.account.response.AccountAuthRes;

public class AccountEntryUtil {

    public static void launchEntryAndFinishAll(Context context, int apiType, AccountAuthRes auth) {
        try {
            // The activity class is looked up by name at runtime, so if it is absent only a stack
            // trace is printed and nothing is started or finished.
            Class<?> activity = Class.forName("com.lanvaza.account.AccountEntryActivity");
            Intent intent = new Intent(context, activity);
            intent.putExtra(AccountConstant.EXTRA_ACCOUNT_API_TYPE, apiType);
            intent.putExtra(AccountConstant.EXTRA_ACCOUNT_AUTH, auth);
            context.startActivity(intent);
            // Runs after startActivity so the new entry screen is already queued when the tracked
            // activities close.
            ActivityCollector.finishAll();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
