/*
 * Draws one vertical meter of horizontal segments spanning the padded width, filled from the
 * bottom according to level. init reads the styled attributes and then builds the two paints from
 * the colors read. onMeasure caches the padded edges and derives how many segments fit and how
 * many are lit, and onDraw draws the unlit segments at the top and the lit ones below. setLevel
 * checks the [0,1] range, recomputes the lit count from the current segment count and redraws.
 */
package com.belberio.bassboostcomponent.library.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belberio.bassboostcomponent.library.R;
import com.belberio.bassboostcomponent.library.util.DimenUtils;

public class SoundBar extends View {

    protected int activeBarColor;
    protected int inactiveBarColor;

    protected float barHeight;
    protected float gapBetweenBar;

    protected int barCount;          // maximum bar count for a sound bar
    protected int activeBarCount;     // active bar count for the current level

    /**
     * Fraction in [0,1], taken from the defaultLevel attribute until setLevel replaces it.
     */
    protected float level;

    protected boolean inactiveBarDisplayed;

    protected Paint inactivePaint;
    protected Paint activePaint;

    /**
     * Padded edges cached at each measure; right is the right edge inside the padding, not a
     * padding value.
     */
    protected int paddingLeft;
    protected int right;
    protected int paddingTop;

    private static final int DEFAULT_INACTIVE_COLOR = Color.parseColor("#3C000000");

    public SoundBar(Context context) {
        super(context);
        init(context, null);
    }

    public SoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SoundBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SoundBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {

        // Attributes initialization
        readAttributes(context, attrs);

        // Drawing init
        inactivePaint = new Paint();
        inactivePaint.setColor(inactiveBarColor);
        inactivePaint.setStyle(Paint.Style.FILL);

        activePaint = new Paint();
        activePaint.setColor(activeBarColor);
        activePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Missing colors fall back to white active bars and DEFAULT_INACTIVE_COLOR, and inactive bars
     * are shown by default. The array is recycled even if reading throws.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        // Theme
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TypedArray soundBarAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoundBar, 0, 0);

        try {
            activeBarColor = soundBarAttrs.getColor(R.styleable.SoundBar_activeBarColor, Color.WHITE);
            inactiveBarColor = soundBarAttrs.getColor(R.styleable.SoundBar_inactiveBarColor, DEFAULT_INACTIVE_COLOR);
            inactiveBarDisplayed = soundBarAttrs.getBoolean(R.styleable.SoundBar_inactiveBarDisplayed, true);
            // getDimension already returns pixels; only the fallbacks 16 and 5 are in dp.
            gapBetweenBar = soundBarAttrs.getDimension(R.styleable.SoundBar_gapBetweenBar, DimenUtils.dpToPx(metrics, 16f)
            );
            barHeight = soundBarAttrs.getDimension(R.styleable.SoundBar_barHeight, DimenUtils.dpToPx(metrics, 5f));

            level = soundBarAttrs.getFloat(R.styleable.SoundBar_defaultLevel, 0f);
        } finally {
            soundBarAttrs.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        paddingLeft = getPaddingLeft();
        right = getMeasuredWidth() - getPaddingRight();

        paddingTop = getPaddingTop();

        // Whole segments that fit the padded height: 300 pixels with barHeight 10 and gap 30 gives
        // 7, since 7.5 is truncated.
        barCount = (int) ((getMeasuredHeight() - paddingTop - getPaddingBottom()) / (barHeight + gapBetweenBar));

        // Truncated as well: level 0.5 with 7 segments lights 3.
        activeBarCount = (int) (level * barCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (inactiveBarDisplayed) {
            drawInactiveBars(canvas);
        }

        drawActiveBars(canvas);
    }

    protected void drawActiveBars(Canvas canvas) {
        // Lit segments take the bottom slots: with 7 segments and 3 lit, indices 4, 5 and 6 are
        // drawn.
        for (int levelIndex = barCount - activeBarCount; levelIndex < barCount; ++levelIndex) {
            drawBar(canvas, levelIndex, activePaint);
        }
    }

    protected void drawInactiveBars(Canvas canvas) {
        for (int j = 0; j < barCount - activeBarCount; ++j) {
            drawBar(canvas, j, inactivePaint);
        }
    }

    protected void drawBar(Canvas canvas, int levelIndex, Paint paint) {
        // Each segment starts one segment height plus one gap below the previous one, counted from
        // the top padding.
        float top = paddingTop + levelIndex * (barHeight + gapBetweenBar);
        float bottom = top + barHeight;
        canvas.drawRect(paddingLeft, top, right, bottom, paint);
    }

    public float getLevel() {
        return level;
    }

    /**
     * set bar value between [0,1] range. 0 is the lowest bar level and 1 is the highest.
     *
     * @param level
     */
    public void setLevel(float level) {
        // Rejects values outside [0,1] before any state changes. Before the first measure barCount
        // is 0, so the lit count stays 0 until onMeasure recomputes it from level.
        if (level < 0.0f || level > 1.0f) {
            throw new IllegalArgumentException("Level range is [0;1], found " + level);
        }
        this.level = level;
        this.activeBarCount = (int) (this.level * barCount);
        invalidate();
    }
}
