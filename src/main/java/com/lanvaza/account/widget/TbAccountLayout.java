/*
 * Phone-account input that pairs an EditText with a country-code label and divider. Each edit runs
 * handleTextChange unless alwaysHideCountryCode is set. "+" followed by five or more digits loses
 * the "+". "+code-number" is split into the label and the bare number. Any other text shows the
 * label only when StringUtils.isPhoneNumber accepts it. Tapping the label calls the
 * CountryChangeListener.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.account.R;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持手机号国际区号的输入控件
 * 手机号输入框布局
 * xml 中必须包含 id 为 et_account 的 EditText
 * xml 中必须包含 id 为 tv_country 的 TextView
 * 在用户使用 +区号-手机号 格式输入信息时自动切换区号；
 * 支持使用#setCountryChangeListener(CountryChangeListener)进行回调处理，如启动选择
 * 国家/区域界面。
 * 通过 setCountryCode() 方法可以外部设定区号；
 */
public class TbAccountLayout extends RelativeLayout {

  private static final String TAG = "TbAccountLayout";
  private EditText etAccount;
  private TextView tvCountry;
  private View divider;
  /**
   * Kept in step with the label text only through setCountryCode.
   */
  private int countryCode;
  private Pattern simplePattern;
  private Pattern codePattern;
  private boolean alwaysHideCountryCode; // 总是隐藏国家编码
  private CountryChangeListener listener;

  /**
   * The patterns are assigned after initView. The watcher added there reads them only on later
   * edits.
   */
  public TbAccountLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
    alwaysHideCountryCode = false;
    // Matches "+" followed only by digits, with no dash, and longer than a country code can be.
    simplePattern = Pattern.compile("\\+\\d{5,}");
    // The whole text must match. For "+12-3456", group 1 is "12" and group 2 is "3456".
    codePattern = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)");
  }

  private void initView() {
    inflate(getContext(), R.layout.account_layout_tb_account, this);
    etAccount = (EditText) findViewById(R.id.et_account);
    if (etAccount == null) {
      throw new RuntimeException("没有找到账号输入框，详见 TbAccountLayout 文档说明");
    }
    tvCountry = (TextView) findViewById(R.id.tv_country);
    if (tvCountry == null) {
      throw new RuntimeException("没有找到国家码文本框，详见 TbAccountLayout 文档说明");
    }
    divider = findViewById(R.id.divider);
    // A default code is set, then the label stays hidden until the text passes the phone-number
    // check.
    setCountryCode(86);
    hideCountryCode();
    etAccount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // With this flag set, nothing is parsed, and the label keeps whatever visibility it had.
        if (alwaysHideCountryCode) {
          return;
        }
        handleTextChange(s);
      }
    });
    tvCountry.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onChangeCountry();
        }
      }
    });
  }

  public void setAlwaysHideCountryCode(boolean alwaysHideCountryCode) {
    this.alwaysHideCountryCode = alwaysHideCountryCode;
  }

  public void setCountryChangeListener(CountryChangeListener listener) {
    this.listener = listener;
  }

  public int getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(int countryCode) {
    this.countryCode = countryCode;
    tvCountry.setText("+" + countryCode);
  }

  public String getInput() {
    // Returns only the trimmed number text; the code is read separately through getCountryCode.
    return etAccount.getText().toString().trim();
  }

  public void setInput(String content) {
    etAccount.setText(content);
  }

  private void showCountryCode() {
    tvCountry.setVisibility(VISIBLE);
    divider.setVisibility(VISIBLE);
  }

  private void hideCountryCode() {
    tvCountry.setVisibility(GONE);
    divider.setVisibility(GONE);
  }

  public void handleTextChange(Editable text) {
    if (simplePattern.matcher(text).matches()) {
      // Drops the leading "+". Editing the Editable runs afterTextChanged again, so "+8612345"
      // comes back as "8612345" and reaches the phone-number check.
      text.replace(0, 1, "");
    } else {
      Matcher matcher = codePattern.matcher(text);
      if (matcher.matches()) {
        int code;
        try {
          // If parsing fails, the error is logged and the text and label are left as they were.
          code = Integer.valueOf(matcher.group(1));
        } catch (NumberFormatException e) {
          AppLogger.error(TAG, e, e);
          return;
        }
        String content = matcher.group(2);
        setCountryCode(code);
        // Replacing the text runs the watcher again. "3456" matches neither pattern, so it goes to
        // the phone-number check.
        setInput(content);
      } else {
        if (StringUtils.isPhoneNumber(text.toString())) {
          showCountryCode();
        } else {
          hideCountryCode();
        }
      }
    }
  }

  public void addTextChangedListener(TextWatcher watcher) {
    if (etAccount != null) {
      // Extra watchers are added to the inner EditText and run alongside the internal watcher,
      // which was registered first.
      etAccount.addTextChangedListener(watcher);
    }
  }

  public interface CountryChangeListener {
    void onChangeCountry();
  }

}
