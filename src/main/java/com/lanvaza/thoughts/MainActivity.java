/*
 * Routes on launch by stored session state: with an access token and a current organization it
 * opens home for that organization, with only a token it opens organization selection, otherwise
 * login. It then finishes so it never stays in the back stack.
 */
package com.lanvaza.thoughts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.home.HomeActivity;
import com.lanvaza.thoughts.login.LoginLaunchActivity;
import com.lanvaza.thoughts.login.SelectOrgActivity;

public class MainActivity extends AppCompatActivity {

    public static void start(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        // Clears any existing task so the routed screen becomes its root, and allows starting from
        // a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String token = AccountAgent.get().getAccessToken();
        final String orgId = OrganizationAgent.get().getCurrentOrgId();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(orgId)) {
            HomeActivity.start(this, orgId);
        } else if (!TextUtils.isEmpty(token)) {
            SelectOrgActivity.start(this);
        } else {
            LoginLaunchActivity.start(this);
        }
        finish();
    }
}
