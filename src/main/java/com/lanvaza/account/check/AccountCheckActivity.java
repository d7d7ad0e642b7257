/*
 * Hosts the account-check flow and picks, from the launch Intent, which fragment fills its
 * container. Without a bind code it shows an email account check or a phone check, depending on
 * the register-by-email preference. With a bind code it shows the third-party account check and
 * passes it both the bind code and the alien type. generateBundle builds the extras that
 * handleIntent reads back under the MetaData keys.
 */
package com.lanvaza.account.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.utils.StringUtils;

public class AccountCheckActivity extends AccountBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Produces the extras that handleIntent reads; a non-blank bind code here selects the
     * third-party branch.
     */
    public static Bundle generateBundle(@NonNull String bindCode, @NonNull String alienType) {
        Bundle bundle = new Bundle();
        bundle.putString(MetaData.BIND_CODE, bindCode);
        bundle.putString(MetaData.ALIEN_TYPE, alienType);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_account_check);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);

        // Fragments are added only on first creation: after a restore the fragment manager already
        // holds the earlier fragment, and adding again would stack a second one in the container.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    private void handleIntent(Intent intent) {
        FragmentManager fm = getSupportFragmentManager();
        String bindCode = intent.getStringExtra(MetaData.BIND_CODE);
        String alienType = intent.getStringExtra(MetaData.ALIEN_TYPE);
        // A blank bind code means ordinary registration rather than binding a third-party account.
        if (StringUtils.isBlank(bindCode)) {
            FragmentTransaction ft = fm.beginTransaction();
            if (AccountFacade.getPreference().getRegisterByEmail()) {
                AccountCheckFragment fragment = AccountCheckFragment.newInstance();
                ft.add(R.id.container, fragment, AccountCheckFragment.TAG);
            } else {
                PhoneCheckFragment fragment = PhoneCheckFragment.newInstance();
                ft.add(R.id.container, fragment, PhoneCheckFragment.TAG);
            }
            ft.commit();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            ThirdAccountCheckFragment fragment = ThirdAccountCheckFragment.newInstance(bindCode, alienType);
            ft.add(R.id.container, fragment, ThirdAccountCheckFragment.TAG).commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
