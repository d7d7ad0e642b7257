/*
 * Turns a terms-of-use string into a clickable grey, un-underlined span that, when tapped, opens
 * the privacy URL in WebViewActivity with its toolbar hidden.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.WebViewActivity;

public class TbPolicySpan extends ClickableSpan {
    private final String policyContent;
    private final int color;

    /**
     * Colour and text are resolved once here, so later theme or locale changes don't affect an
     * existing span.
     */
    public TbPolicySpan(Context context) {
        color = ContextCompat.getColor(context, R.color.account_color_grey_64);
        policyContent = context.getString(R.string.account_terms_of_user_text);
    }

    public Spannable getPolicySpan() {
        SpannableStringBuilder policy = new SpannableStringBuilder(policyContent);
        // Each call builds a new builder but attaches this same span instance over the whole text;
        // exclusive bounds keep text inserted at either edge unstyled.
        policy.setSpan(this, 0, policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return policy;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default link underline and colour.
        ds.setUnderlineText(false);
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        // The URL is read from AccountFacade at click time, not when the span is built.
        bundle.putString("loadUrl", AccountFacade.getPrivacyUrl());
        bundle.putBoolean("canShowToolbar", false);
        Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        widget.getContext().startActivity(intent);
    }
}
