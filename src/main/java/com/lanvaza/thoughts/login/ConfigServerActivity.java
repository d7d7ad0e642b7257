/*
 * Lets the user pick the server base URL from two fixed addresses or a custom one, plus an
 * x_host_api value, and saves them in app preferences under "base_url" and "x_host_api". onCreate
 * loads the stored values into fields and checks the radio that matches the stored URL. Each
 * radio's handler fills and locks or unlocks the input fields. The next button asks for
 * confirmation, then saves both values and restarts the app.
 */
package com.lanvaza.thoughts.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseActivity;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.DebugSettingsBinding;
import com.lanvaza.thoughts.util2.AppRestarter;
import com.lanvaza.thoughts.util2.KeyboardUtils;
import com.lanvaza.utils.PreferencesUtils;

public class ConfigServerActivity extends BaseActivity<DebugSettingsBinding> {
  /**
   * Stored values read in onCreate; the debug and custom handlers put them back into the fields,
   * so switching radios restores what was saved.
   */
  private String baseUrl;
  private String xHostApi;

  public static void start(Context context) {
    Intent intent = new Intent(context, ConfigServerActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_config_server;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding.toolbar.setTitle(R.string.config_server_title);
    setupToolbar(binding.toolbar);
    // Listeners are attached before any radio is checked below, so the check fires the matching
    // handler and fills the input and xHost fields.
    setupListeners();
    // The "" default covers a first run, and the empty branch below then selects the release
    // radio.
    baseUrl = PreferencesUtils.getAppPreferences().getString("base_url", "");
    xHostApi = PreferencesUtils.getAppPreferences().getString("x_host_api", "");
    if (baseUrl == null || baseUrl.isEmpty()) {
      binding.releaseRadio.setChecked(true);
      return;
    }
    // A stored URL that matches neither fixed address selects the custom radio, whose handler puts
    // that URL back in the input for editing.
    switch (baseUrl) {
      case "https://docs-service.example/api/":
        binding.releaseRadio.setChecked(true);
        break;
      case "http://docs-service-test.example/api/":
        binding.debugRadio.setChecked(true);
        break;
      default:
        binding.customRadio.setChecked(true);
        break;
    }
  }

  private void setupListeners() {
    binding.releaseRadio.setOnCheckedChangeListener(this::onOfficialChecked);
    binding.debugRadio.setOnCheckedChangeListener(this::onDebugChecked);
    binding.customRadio.setOnCheckedChangeListener(this::onCustomChecked);
    binding.nextButton.setOnClickListener(new DebouncedClickListener() {
      @SuppressLint("ApplySharedPref")
      @Override public void onSafeClick(View view) {
        String url = binding.input.getText().toString().trim();
        String xHost = binding.xHost.getText().toString().trim();
        // An empty URL does nothing and shows no dialog; an empty xHost is accepted and saved as
        // empty.
        if (TextUtils.isEmpty(url)) {
          return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ConfigServerActivity.this)
            .title(R.string.config_server_title)
            .content(R.string.config_server_content)
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .theme(Theme.LIGHT)
            .titleColorRes(R.color.text_color)
            .negativeColorRes(R.color.text_hint_color)
            .positiveColorRes(R.color.tb_colorAccent)
            .onPositive((dialog, which) -> {
              // Persist the new server settings and restart so they take effect
              PreferencesUtils.getAppPreferences().edit().putString("base_url", url).commit();
              PreferencesUtils.getAppPreferences().edit().putString("x_host_api", xHost).commit();
              // commit() writes synchronously, so both values are stored before every activity in
              // this task closes and the app restarts; the lint suppression above covers this
              // choice.
              ConfigServerActivity.this.finishAffinity();
              AppRestarter.restartApp(ConfigServerActivity.this);
            })
            .onNegative((dialog, which) -> {
              dialog.dismiss();
            });
        builder.show();
      }
    });
  }

  /**
   * Release choice: locks the input to the fixed address and clears and hides xHost, so saving
   * from here stores an empty x_host_api.
   */
  private void onOfficialChecked(CompoundButton compoundButton, boolean newBool) {
    if (newBool) {
      binding.xHost.setVisibility(View.GONE);
      binding.xHost.setText("");
      binding.input.setText("https://docs-service.example/api/");
      binding.input.clearFocus();
      binding.input.setEnabled(false);
      KeyboardUtils.hideKeyboard(ConfigServerActivity.this, binding.input);
    }
  }

  /**
   * Debug choice: locks the input to the test address and shows xHost filled with the stored
   * value, focused, with the keyboard up.
   */
  private void onDebugChecked(CompoundButton compoundButton, boolean newBool) {
    if (newBool) {
      binding.input.setText("http://docs-service-test.example/api/");
      binding.input.clearFocus();
      binding.input.setEnabled(false);
      binding.xHost.setVisibility(View.VISIBLE);
      binding.xHost.requestFocus();
      binding.xHost.setText(xHostApi);
      KeyboardUtils.showKeyboard(ConfigServerActivity.this, binding.xHost);
    }
  }

  /**
   * Custom choice: unlocks the input, restores the stored base URL into it, and clears and hides
   * xHost, so a custom save stores an empty x_host_api.
   */
  private void onCustomChecked(CompoundButton compoundButton, boolean newBool) {
    if (newBool) {
      binding.xHost.setText("");
      binding.xHost.clearFocus();
      binding.xHost.setVisibility(View.GONE);
      binding.input.setText(baseUrl);
      binding.input.setEnabled(true);
      binding.input.requestFocus();
      KeyboardUtils.showKeyboard(ConfigServerActivity.this, binding.input);
    }
  }
}
