/*
 * Password-rule checklist. It inflates a layout holding four check boxes and ties each box to one
 * rule: an uppercase letter, a digit, a lowercase letter, and at least eight characters.
 * verifyText tests the trimmed password against every rule, ticks or clears each box by its
 * result, and returns true only when all four pass.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanvaza.account.R;

import java.util.regex.Pattern;

public class PassWordVerifyLayout extends LinearLayout {

  /**
   * Parallel arrays: box i shows the result of pattern i, so initView must fill both in the same
   * order.
   */
  private CheckBox[] checkBoxes = new CheckBox[4];
  private Pattern[] patterns = new Pattern[4];
  /**
   * With matches() this needs at least eight characters before the end; "abc12345" passes and
   * "abc1234" fails.
   */
  private final static Pattern EIGHT_CHARACTERS_PATTERN = Pattern.compile("^.{8}.*$");
  private final static Pattern A_CAPITAL_LETTER_PATTERN = Pattern.compile("^.*[A-Z]+.*$");
  private final static Pattern A_LOWERCASE_LETTER_PATTERN = Pattern.compile("^.*[a-z]+.*$");
  private final static Pattern A_DIGITAL_PATTERN = Pattern.compile("^.*\\d+.*$");

  public PassWordVerifyLayout(Context context) {
    super(context);
    initView();
  }

  public PassWordVerifyLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public PassWordVerifyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    View verifyLayout = inflate(getContext(), R.layout.account_pwd_verify, this);

    checkBoxes[0] = (CheckBox) verifyLayout.findViewById(R.id.verify_a_capital_letter);
    checkBoxes[1] = (CheckBox) verifyLayout.findViewById(R.id.verify_a_digital);
    checkBoxes[2] = (CheckBox) verifyLayout.findViewById(R.id.verify_a_lowercase_letter);
    checkBoxes[3] = (CheckBox) verifyLayout.findViewById(R.id.verify_eight_characters);

    patterns[0] = A_CAPITAL_LETTER_PATTERN;
    patterns[1] = A_DIGITAL_PATTERN;
    patterns[2] = A_LOWERCASE_LETTER_PATTERN;
    patterns[3] = EIGHT_CHARACTERS_PATTERN;
  }

  public boolean verifyText(String pwd) {
    // A null password returns false without changing any box.
    if (pwd == null) return false;
    // Surrounding spaces are dropped before checking, so "  abc123  " counts as six characters and
    // fails the length rule.
    pwd = pwd.trim();
    boolean flag = true;
    // There is no early exit. Every rule runs, so each box reflects its own rule even after an
    // earlier one has failed.
    for (int i = 0; i < patterns.length; i++) {
      boolean result = patterns[i].matcher(pwd).matches();
      checkBoxes[i].setChecked(result);
      if (!result) flag = false;
    }
    return flag;
  }

}
