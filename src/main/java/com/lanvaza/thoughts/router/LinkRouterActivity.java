/*
 * Entry activity for incoming links: it runs ActivityUtils.init and hands its launching intent to
 * DeepLinkRouter, which opens the target screen and finishes this activity whenever the intent
 * carries data.
 */
package com.lanvaza.thoughts.router;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lanvaza.thoughts.router.link.DeepLinkRouter;
import com.lanvaza.thoughts.util2.ActivityUtils;

public class LinkRouterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        DeepLinkRouter.route(this, getIntent());
    }
}
