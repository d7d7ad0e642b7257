/*
 * Builds the text from three string resources: the terms-of-service text, a separator, and the
 * privacy-policy text. The two policy texts are clickable spans, and each starts WebViewActivity
 * with the matching address from AccountFacade's preference.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.WebViewActivity;
import com.lanvaza.utils.SpannableBuilder;

/**
 * 用于处理服务条款和隐私政策的跳转，通过 WebView 打开对应页面
 * 服务条款和隐私政策穿插在一段话里，需要用 Span 处理点击事件
 * 需要为 TextView 设置 MovementMethod，否则点击没有响应
 */

public class PolicySpanUtil {

  /**
   * The context is used only to read the three strings. Each click handler starts the activity
   * from the clicked view's context.
   */
  public static void setPolicySpanText(TextView textView, Context context) {
    String termsOfServicesText = context.getString(R.string.account_terms_of_services);
    String privacyPolicyText = context.getString(R.string.account_privacy_policy);
    String separatorText = context.getString(R.string.account_separator_and);
    textView.setText(new SpannableBuilder()
      .append(termsOfServicesText, new ClickableSpan() {
        @Override
        public void onClick(View v) {
          Bundle bundle = new Bundle();
          // The address is read when the span is tapped, not when the text is built, so the
          // current preference value is used.
          bundle.putString("loadUrl", AccountFacade.getPreference().getTermsOfService());
          // Passes the address under "loadUrl" and canShowToolbar as false.
          bundle.putBoolean("canShowToolbar", false);
          Intent intent = new Intent(v.getContext(), WebViewActivity.class);
          intent.putExtras(bundle);
          v.getContext().startActivity(intent);
        }
      })
      .append(separatorText)
      .append(privacyPolicyText, new ClickableSpan() {
        @Override
        public void onClick(View v) {
          Bundle bundle = new Bundle();
          // Same bundle as the terms span; only the address differs.
          bundle.putString("loadUrl", AccountFacade.getPreference().getPrivacyUrl());
          bundle.putBoolean("canShowToolbar", false);
          Intent intent = new Intent(v.getContext(), WebViewActivity.class);
          intent.putExtras(bundle);
          v.getContext().startActivity(intent);
        }
      })
      .build());
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

}
