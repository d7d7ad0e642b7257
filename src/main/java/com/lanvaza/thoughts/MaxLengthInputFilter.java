/*
 * Input filter that caps text at maxLength characters, trimming an insertion that does not fit and
 * toasting the limit.
 */
package com.lanvaza.thoughts;

import android.text.InputFilter;
import android.text.Spanned;

import com.lanvaza.utils.ToastUtils;

public class MaxLengthInputFilter implements InputFilter {
    private String maxLengthMessage = "最多只能输入%d个字";
    private int maxLength;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed; with maxLength 10, dest length 8 and 5
        // characters inserted, this is 2, so the toast shows and only the first 2 are kept, while
        // a null return accepts input unchanged.
        int remainder = maxLength - (dest.length() - (dend - dstart));
        if (remainder < (end - start)) {
            ToastUtils.show(String.format(maxLengthMessage, maxLength));
        }
        if (remainder <= 0) {
            return "";
        }
        if (remainder >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + remainder);
        }
    }
}
