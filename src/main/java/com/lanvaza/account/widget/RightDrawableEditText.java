/*
 * Abstract edit text with two tappable icons at the right edge, each tap passed to a subclass
 * hook. The first icon is the real right compound drawable. It is added or removed depending on
 * focus and text, or kept shown in always-show mode. The second icon is not a compound drawable.
 * onDraw paints it just left of the first, only while it is enabled and the trimmed text is
 * non-empty. The view registers itself as its own touch and focus listener. Outside listeners are
 * stored and called from onTouch and onFocusChange after the icon handling.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvaza.account.R;
import com.lanvaza.utils.DimensionUtils;
import com.lanvaza.utils.StringUtils;

/**
 * 继承自 AppCompatEditText，在右侧提供两个可点击的 Drawable，
 * 根据输入状态判断是否显示，点击事件交由子类处理
 * 支持 FocusChangeListener,TouchListener
 */

public abstract class RightDrawableEditText extends AppCompatEditText implements View.OnFocusChangeListener, View.OnTouchListener {

  /**
   * When true, the text watcher stops hiding the first icon, and focus changes keep it shown.
   */
  private boolean alwaysShowRightFirst;
  private boolean isEnableRightSecondDrawable;
  /**
   * Gap in pixels between the two icons, derived from 8dp.
   */
  private int iconInterval;

  /**
   * Keeps the first icon while it is removed from the compound drawables, so it can be put back.
   */
  private Drawable rightFirstDrawable;
  private Drawable rightSecondDrawable;
  private View.OnTouchListener touchListener;
  private View.OnFocusChangeListener focusChangeListener;
  private TextWatcher watcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      boolean needInvalidate = true;
      // Only while focused and not in always-show mode, the first icon follows whether there is
      // any text.
      if (isFocused() && !alwaysShowRightFirst) {
        boolean showFirst = setRightFirstDrawableVisible(!StringUtils.isEmpty(s.toString()));
        // When the first icon's visibility changed, no explicit invalidate is made. Otherwise,
        // with the second icon enabled, the view is invalidated so onDraw adds or drops the second
        // icon.
        needInvalidate = !showFirst;
      }
      if (needInvalidate && isEnableRightSecondDrawable) {
        invalidate();
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  public RightDrawableEditText(Context context) {
    super(context);
    init();
  }

  public RightDrawableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RightDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // Uses the right compound drawable set in XML, or a platform icon when there is none.
    rightFirstDrawable = getCompoundDrawables()[2];
    if (rightFirstDrawable == null) {
      rightFirstDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.presence_offline);
    }
    rightFirstDrawable.setBounds(0, 0, rightFirstDrawable.getIntrinsicWidth(), rightFirstDrawable.getIntrinsicHeight());
    if (rightSecondDrawable == null) {
      rightSecondDrawable = ContextCompat.getDrawable(getContext(), R.drawable.account_ic_cross);
    }
    iconInterval = DimensionUtils.dpToPx(getContext(), 8.0F);
    // Starts with the first icon removed; it stays held in rightFirstDrawable.
    setRightFirstDrawableVisible(false);
    // Uses the super setters because the overrides below only store the listener and would not
    // register this view.
    super.setOnTouchListener(this);
    super.setOnFocusChangeListener(this);
    addTextChangedListener(watcher);
  }

  @Override
  public void setOnTouchListener(OnTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
    this.focusChangeListener = focusChangeListener;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (getRightSecondDrawableIsShow()) {
      // Example: width 400, gap 24, first icon 48 wide, right padding 16 gives right edge 312; a
      // 48-wide icon then spans 264 to 312, centred vertically.
      int rightSecondDrawableRight = getWidth() - iconInterval - rightFirstDrawable.getIntrinsicWidth() - getPaddingRight();
      int rightSecondDrawableLeft = rightSecondDrawableRight - rightSecondDrawable.getIntrinsicWidth();
      int rightSecondDrawableTop = getHeight() / 2 - rightSecondDrawable.getIntrinsicHeight() / 2;
      int rightSecondDrawableBottom = rightSecondDrawableTop + rightSecondDrawable.getIntrinsicHeight();
      int scrollX = getScrollX();
      rightSecondDrawable.setBounds(rightSecondDrawableLeft, rightSecondDrawableTop, rightSecondDrawableRight, rightSecondDrawableBottom);
      canvas.save();
      // The canvas follows the text's horizontal scroll. Translating by scrollX keeps the icon at
      // the visible right side while long text scrolls.
      canvas.translate(scrollX, 0);
      rightSecondDrawable.draw(canvas);
      canvas.restore();
    }
  }

  public void setEnableRightSecondDrawable(boolean enableRightSecondDrawable) {
    this.isEnableRightSecondDrawable = enableRightSecondDrawable;
    invalidate();
  }

  protected boolean getRightSecondDrawableIsShow() {
    // Uses trimmed text, unlike the first icon's check, so "   " shows the first icon but not the
    // second.
    return rightSecondDrawable != null && isEnableRightSecondDrawable
      && !StringUtils.isEmpty(getText().toString().trim());
  }

  public void setAlwaysShowRightFirstDrawable(boolean alwaysShow) {
    this.alwaysShowRightFirst = alwaysShow;
    // The first icon is made visible on every call, whatever value is passed. With false, later
    // text and focus changes decide its visibility again.
    setRightFirstDrawableVisible(true);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only while the first icon is shown. With width 400, padding 16 and a 48-wide icon, any x
    // above 336 hits it. The whole gesture is consumed, but the hook fires only on ACTION_UP.
    if (getCompoundDrawables()[2] != null &&
      event.getX() > (getWidth() - getPaddingRight() - rightFirstDrawable.getIntrinsicWidth())) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        onRightFirstDrawableClicked();
      }
      return true;
    }

    if (getRightSecondDrawableIsShow()) {
      // Same span as onDraw, shifted left by the first icon's width. The test is strict at both
      // edges.
      int rightSecondDrawableRight = getWidth() - iconInterval - getPaddingRight();
      int rightSecondDrawableLeft = rightSecondDrawableRight - rightSecondDrawable.getIntrinsicWidth();
      if (rightFirstDrawable != null) {
        rightSecondDrawableLeft -= rightFirstDrawable.getIntrinsicWidth();
        rightSecondDrawableRight -= rightFirstDrawable.getIntrinsicWidth();
      }
      if (event.getX() > rightSecondDrawableLeft && event.getX() < rightSecondDrawableRight) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          onRightSecondDrawableClicked();
        }
        return true;
      }
    }
    // With no outside listener this returns false, so normal EditText touch handling continues.
    return touchListener != null && touchListener.onTouch(v, event);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // On both gaining and losing focus, the first icon is shown when always-show is on or there is
    // text. The outside listener runs afterwards.
    setRightFirstDrawableVisible(alwaysShowRightFirst || !StringUtils.isEmpty(getText().toString()));
    if (focusChangeListener != null) {
      focusChangeListener.onFocusChange(v, hasFocus);
    }
  }

  /**
   * Passing null stops the second icon from being drawn or hit-tested.
   */
  public void setRightSecondDrawable(Drawable rightSecondDrawable) {
    this.rightSecondDrawable = rightSecondDrawable;
    invalidate();
  }

  /**
   * @return 第一 Drawable 的显示状态是否发生了改变。
   */
  protected boolean setRightFirstDrawableVisible(boolean visible) {
    // A non-null right compound drawable means shown. It is copied back into rightFirstDrawable,
    // so a drawable a subclass swapped in, such as an eye icon, is the one restored later.
    Drawable firstDrawable = getCompoundDrawables()[2];
    boolean firstDrawableVisible = firstDrawable != null;
    if (firstDrawableVisible) {
      rightFirstDrawable = firstDrawable;
    }
    // The drawables change only when the state differs. Asking to show an icon that is already
    // shown returns false.
    if (visible != firstDrawableVisible) {
      Drawable drawable = visible ? rightFirstDrawable : null;
      setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
      return true;
    }
    return false;
  }

  /**
   * Called on ACTION_UP inside the first icon's hit zone.
   */
  abstract void onRightFirstDrawableClicked();

  /**
   * Called on ACTION_UP inside the second icon's span while it is shown.
   */
  abstract void onRightSecondDrawableClicked();

}
