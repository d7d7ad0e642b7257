/*
 * Colours character ranges of a SpannableStringBuilder in place. Each HighLight supplies an offset
 * and a length, and the same builder is returned so calls can be chained.
 */
package com.lanvaza.thoughts.util;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lanvaza.thoughts.model.HighLight;

import java.util.List;

/**
 * 高亮工具类。
 */
public final class HighLightUtils {

    /**
     * 应用单个高亮效果。
     */
    public static SpannableStringBuilder applyHighLight(SpannableStringBuilder s, HighLight highlight, @ColorInt int color) {
        if (highlight != null && s != null) {
            ForegroundColorSpan spans = new ForegroundColorSpan(color);
            // The range is offset to offset+length. Offset 4 with length 3 colours characters 4, 5
            // and 6. A range outside the text makes setSpan throw. EXCLUSIVE_INCLUSIVE means text
            // later inserted at the end of the range also takes the colour.
            s.setSpan(spans, highlight.offset, highlight.offset + highlight.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return s;
    }

    /**
     * 应用多个高亮效果。
     */
    public static SpannableStringBuilder applyHighLights(SpannableStringBuilder s, List<HighLight> hls, @ColorInt int color) {

        if (s != null && hls != null) {
            for (HighLight highlight : hls) {
                s = applyHighLight(s, highlight, color);
            }
        }

        return s;
    }
}
