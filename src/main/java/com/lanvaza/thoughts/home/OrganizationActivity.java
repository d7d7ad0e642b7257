package com.lanvaza.thoughts.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.util2.ActivityUtils;

public class OrganizationActivity extends AppCompatActivity {

    private OrganizationFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);
        setContentView(R.layout.container);

        // A new activity instance always starts with this field null, so the fragment restored
        // with the saved state is looked up first and a new one is added only when none exists.
        fragment = (OrganizationFragment) getSupportFragmentManager()
                .findFragmentByTag(OrganizationFragment.class.getSimpleName());
        if (null == fragment) {
            fragment = OrganizationFragment.newInstance();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_fl, fragment, OrganizationFragment.class.getSimpleName())
                    .commit();
        }
    }
}
