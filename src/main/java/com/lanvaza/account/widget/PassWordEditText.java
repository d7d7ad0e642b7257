/*
 * Password field built on the right-icon edit text. Tapping the first right icon switches the
 * input type between hidden and visible password and swaps the eye icon to match. Tapping the
 * second icon clears the text. Both eye drawables are loaded once, after the parent constructor
 * has set up the icons.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;

import com.lanvaza.account.R;

public class PassWordEditText extends RightDrawableEditText {

  private Drawable icEyeFillBlue;
  private Drawable icEyeFill;

  public PassWordEditText(Context context) {
    super(context);
    initView();
  }

  public PassWordEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public PassWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    icEyeFillBlue = ContextCompat.getDrawable(getContext(), R.drawable.account_ic_eye_fill_blue);
    icEyeFill = ContextCompat.getDrawable(getContext(), R.drawable.account_ic_eye_fill);
  }

  @Override
  void onRightFirstDrawableClicked() {
    // Only this exact hidden-password combination counts as hidden. Any other input type is
    // treated as visible, so the next tap switches it to hidden.
    boolean isHide = (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
    Drawable eyeDrawable;
    if (isHide) {
      setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      eyeDrawable = icEyeFillBlue;
    } else {
      setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      eyeDrawable = icEyeFill;
    }
    // The typeface is reset to the default on every toggle, in both directions.
    setTypeface(Typeface.DEFAULT);
    if (eyeDrawable != null) {
      // setCompoundDrawables shows a drawable only within its bounds, so the new eye icon gets its
      // intrinsic size first.
      eyeDrawable.setBounds(0, 0, eyeDrawable.getIntrinsicWidth(), eyeDrawable.getIntrinsicHeight());
    }
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], eyeDrawable, getCompoundDrawables()[3]);
    // Puts the cursor after the last character, so typing resumes at the end after the toggle.
    setSelection(getText().length());
  }

  @Override
  void onRightSecondDrawableClicked() {
    setText("");
  }


}
