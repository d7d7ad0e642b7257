/*
 * Draws a disc in the team's colour with the first character of its name centred on it.
 * setTeamIcon works out the initial and the colour and asks for a redraw, and onDraw sizes both
 * from the view's padded bounds.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanvaza.thoughts.model.Team;

/**
 * The icon of a team: a disc in the team's style colour with the first letter of its name.
 */
public class TeamIconView extends View {

    private static final int DEFAULT_COLOR = Color.parseColor("#7B8FA6");

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initial = "";

    public TeamIconView(Context context) {
        this(context, null);
    }

    public TeamIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(DEFAULT_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setTeamIcon(Team team) {
        // A null team or an empty name gives no letter, and a null team also gets the default
        // colour.
        initial = team == null || TextUtils.isEmpty(team.name) ? "" : team.name.substring(0, 1);
        circlePaint.setColor(parseColor(team == null ? null : team.style));
        invalidate();
    }

    private static int parseColor(String style) {
        if (!TextUtils.isEmpty(style)) {
            try {
                // A missing "#" is added first, so "3A7BD5" is read as "#3A7BD5". An empty or
                // unparsable style falls back to the default colour.
                return Color.parseColor(style.startsWith("#") ? style : "#" + style);
            } catch (IllegalArgumentException ignored) {
                // Not a colour: the default one is used.
            }
        }
        return DEFAULT_COLOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The disc fills the smaller padded side. For example, 100 by 60 with no padding gives a
        // radius of 30 centred at (50, 30).
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (!initial.isEmpty()) {
            textPaint.setTextSize(radius);
            // Ascent is negative and descent is positive, so subtracting half their sum from cy
            // centres the letter vertically.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(initial, cx, baseline, textPaint);
        }
    }
}
