/*
 * Shows the about screen: the app version name under a toolbar, links to the privacy policy page,
 * and two hidden tap counters. Ten taps on the icon toast the channel key read from the app's
 * manifest meta-data, and ten taps on the name text toast the version code. The counters live in
 * plain fields, so they restart at zero whenever the activity is recreated.
 */
package com.lanvaza.thoughts.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseActivity;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.ToolbarHeaderBinding;
import com.lanvaza.thoughts.util2.ActivityUtils;

public class AboutActivity extends BaseActivity<ToolbarHeaderBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * Counts icon taps that reach onSafeClick; it is reset to zero after the tenth, so the toast
     * repeats every ten taps.
     */
    private int versionClickCount;
    /**
     * Counts taps on the name text under the same reset-after-ten rule and triggers the
     * version-code toast.
     */
    private int channelClickCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setStatusBarColor(this, R.color.colorPrimary);
        binding.toolbar.setTitle(R.string.about);
        setupToolbar(binding.toolbar);
        String versionName = AppUtils.getAppVersionName();
        binding.tipTv.setText(versionName);

        binding.iconIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                versionClickCount++;
                if (versionClickCount >= 10) {
                    String channelKey = getChannelKey();
                    Toast.makeText(AboutActivity.this, channelKey, Toast.LENGTH_SHORT).show();
                    versionClickCount = 0;
                }
            }
        });
        // The subtitle and the action text both open the same privacy policy screen.
        binding.subtitleTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                PrivacyRuleActivity.start(AboutActivity.this);
            }
        });
        binding.actionTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                PrivacyRuleActivity.start(AboutActivity.this);
            }
        });
        binding.nameTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                channelClickCount++;
                if (channelClickCount >= 10) {
                    String code = AppUtils.getAppVersionCode() + "";
                    Toast.makeText(AboutActivity.this, code, Toast.LENGTH_SHORT).show();
                    channelClickCount = 0;
                }
            }
        });

    }

    /**
     * Reads the "channel_key" entry from application meta-data; if the package lookup throws, the
     * stack trace is printed and the initial value is returned.
     */
    private String getChannelKey() {
        String channelKey = "";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelKey = info.metaData.getString("channel_key");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelKey;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

}
