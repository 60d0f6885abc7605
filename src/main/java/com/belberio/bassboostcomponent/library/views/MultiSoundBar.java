/*
 * Draws several vertical segmented level meters side by side, clipped to a circle over a round
 * background. All constructors go through init, which reads the styled attributes, starts the view
 * disabled so every alpha is zero, and builds the paints. onMeasure derives the column count,
 * segment count, start offset and clip circle from the measured size, and turns levels into
 * per-column segment counts. onDraw scales each paint's alpha by enabledAnimation before drawing,
 * and setLevel, the color setters and the enabled methods change that shared state and invalidate.
 */
package com.belberio.bassboostcomponent.library.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.bassboostcomponent.library.R;
import com.belberio.bassboostcomponent.library.util.DimenUtils;

public class MultiSoundBar extends View {

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#3C000000");

    protected int activeBarColor;
    protected int inactiveBarColor;
    protected int backgroundColor;

    protected float barHeight;
    protected float gapBetweenBar;

    protected int barLevelSteps;          // maximum bar count for a sound bar
    protected int barLevelCounts[];     // levels for each sound bar

    /**
     * Fraction per column, from defaultLevel or setLevel; setLevel stores the caller's array
     * itself, and each measure reallocates it to nbSoundBar entries.
     */
    protected float[] levels;

    protected boolean inactiveBarDisplayed;

    protected Paint inactivePaint;
    protected Paint activePaint;

    /**
     * Created once in init for the property named enabledAnimation, then retargeted by
     * animateEnabled on every call.
     */
    protected ObjectAnimator enabledAnimator;

    /**
     * Fade factor that onDraw multiplies into every paint alpha; 0 draws everything fully
     * transparent and 1 draws the colors' own alpha.
     */
    protected float enabledAnimation;

    /**
     * Base alphas of the three colors, refreshed by setEnabledAnimation and by each color setter.
     */
    int backgroundAlpha;
    int inactiveAlpha;
    int activeAlpha;

    /**
     * Column count, including one partly visible column when the padded width is not a multiple of
     * barWidth.
     */
    private int nbSoundBar;
    /**
     * Left edge of the first column, moved left of barsBounds so a partial overflow is split
     * evenly between both sides.
     */
    private float barsStartX;
    private int barWidth;
    private int barPaddingWidth;

    private float defaultLevel;

    /**
     * Square centered in the view whose side is the smaller measured dimension, padding ignored;
     * it sizes the background circle.
     */
    private RectF circleBounds;

    /**
     * Square centered in the view whose side is the smaller side of the padded area; bars are laid
     * out in it.
     */
    private RectF barsBounds;
    /**
     * Circle inscribed in barsBounds, rebuilt at each measure and used to clip the bars.
     */
    private Path clipPath = new Path();

    private Paint backgroundPaint;

    private static final int DEFAULT_INACTIVE_COLOR = Color.parseColor("#3C000000");

    public MultiSoundBar(Context context) {
        super(context);
        init(context, null);
    }

    public MultiSoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiSoundBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiSoundBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {

        // Attributes initialization
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // Must run before the paints are built, because they take the colors read here.
        readAttributes(context, attrs);

        // setEnabled goes through setEnabledAnimation, which only sets fields and invalidates, so
        // it works before the paints exist and starts the view fully faded out.
        setEnabled(false);

        // Enabling animator
        enabledAnimator = ObjectAnimator.ofFloat(this, "enabledAnimation", new float[]{0f});
        enabledAnimation = 0f;

        // Drawing init
        barsBounds = new RectF();
        circleBounds = new RectF();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        inactivePaint = new Paint();
        inactivePaint.setColor(inactiveBarColor);
        inactivePaint.setStyle(Paint.Style.FILL);

        activePaint = new Paint();
        activePaint.setColor(activeBarColor);
        activePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Reads two styleables: SoundBarContainer for the background color, column width and column
     * padding, and SoundBar for the bar colors, gap, segment height and default level. Missing
     * dimensions fall back to 50, 5, 16 and 5 dp, rounded to whole pixels by
     * getDimensionPixelSize. Both arrays are recycled even if reading throws.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        // Theme
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TypedArray soundBarAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoundBar, 0, 0);
        TypedArray soundBarContainerAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoundBarContainer, 0, 0);

        try {
            backgroundColor = soundBarContainerAttrs.getColor(R.styleable.SoundBarContainer_backgroundColorContainer, DEFAULT_BACKGROUND_COLOR);
            barWidth = soundBarContainerAttrs.getDimensionPixelSize(R.styleable.SoundBarContainer_barWidth, DimenUtils.dpToPx(metrics, 50f));
            barPaddingWidth = soundBarContainerAttrs.getDimensionPixelSize(R.styleable.SoundBarContainer_barPaddingWidth, DimenUtils.dpToPx(metrics, 5f));
            activeBarColor = soundBarAttrs.getColor(R.styleable.SoundBar_activeBarColor, Color.WHITE);
            inactiveBarColor = soundBarAttrs.getColor(R.styleable.SoundBar_inactiveBarColor, DEFAULT_INACTIVE_COLOR);
            inactiveBarDisplayed = soundBarAttrs.getBoolean(R.styleable.SoundBar_inactiveBarDisplayed, true);
            gapBetweenBar = soundBarAttrs.getDimensionPixelSize(R.styleable.SoundBar_gapBetweenBar, DimenUtils.dpToPx(metrics, 16f));
            barHeight = soundBarAttrs.getDimensionPixelSize(R.styleable.SoundBar_barHeight, DimenUtils.dpToPx(metrics, 5f));
            defaultLevel = soundBarAttrs.getFloat(R.styleable.SoundBar_defaultLevel, 0f);
        } finally {
            soundBarAttrs.recycle();
            soundBarContainerAttrs.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Drawing init
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int smallSize = width < height ? width : height;
        // bigSize is the smaller side of the padded content area, so the bars always fit a square
        // inside the padding.
        int bigSize = width - getPaddingLeft() - getPaddingRight() < height - getPaddingTop() - getPaddingBottom() ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom();
        Rect rect = new Rect(0, 0, width, height);

        // Halving uses integer division, so an odd side loses a pixel: 101 gives 50 each way, a
        // 100-pixel square.
        circleBounds.set(rect.centerX() - smallSize / 2, rect.centerY() - smallSize / 2, rect.centerX() + smallSize / 2, rect.centerY() + smallSize / 2);
        barsBounds.set(rect.centerX() - bigSize / 2, rect.centerY() - bigSize / 2, rect.centerX() + bigSize / 2, rect.centerY() + bigSize / 2);

        barsStartX = barsBounds.left;

        // Example: a 220-pixel square with barWidth 50 gives 4 columns and remainder 20, so a
        // fifth column is added and the start moves left by (50 - 20) / 2 = 15; the 250 pixels of
        // columns overhang 15 on each side and are cut by the clip circle.
        nbSoundBar = (int) barsBounds.width() / barWidth;

        float remainder = barsBounds.width() % barWidth;

        if (remainder != 0.0f) {
            nbSoundBar += 1;
            barsStartX -= ((barWidth - remainder) / 2f);
        }

        // Segments per column that fully fit the height; a 200-pixel square with barHeight 10 and
        // gap 30 gives 5.
        barLevelSteps = (int) (barsBounds.height() / (barHeight + gapBetweenBar));

        // Measuring reallocates both arrays. Levels set earlier through setLevel are kept, and
        // bars they do not cover start at defaultLevel.
        float[] previousLevels = levels;
        levels = new float[nbSoundBar];
        barLevelCounts = new int[nbSoundBar];

        for (int i = 0; i < nbSoundBar; ++i) {
            levels[i] = previousLevels != null && i < previousLevels.length ? previousLevels[i] : defaultLevel;
            // Counts are truncated, so level 0.5 with 5 steps lights 2 segments.
            barLevelCounts[i] = (int) (levels[i] * barLevelSteps);
        }

        clipPath.reset();
        clipPath.addCircle(barsBounds.centerX(), barsBounds.centerY(), bigSize / 2, Path.Direction.CCW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: white has alpha 255, so activeAlpha 255 at enabledAnimation 0.5 draws with
        // alpha 127.
        backgroundPaint.setAlpha((int) (backgroundAlpha * enabledAnimation));
        inactivePaint.setAlpha((int) (inactiveAlpha * enabledAnimation));
        activePaint.setAlpha((int) (activeAlpha * enabledAnimation));

        // Drawn before the clip is set, so the circle uses the unpadded size and can reach beyond
        // the clipped bar area.
        canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), circleBounds.width() / 2f, backgroundPaint);

        // The save and restore pair keeps the circular clip from applying to anything drawn after
        // this view's bars.
        canvas.save();
        canvas.clipPath(clipPath);
        for (int i = 0; i < nbSoundBar; ++i) {
            drawBar(canvas, i);
        }
        canvas.restore();

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state and the enabled flag in one Bundle under fixed keys that
        // onRestoreInstanceState reads back.
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("CircularProgressBar.Bundle.SAVED_STATE", superState);
        state.putBoolean("CircularProgressBar.Bundle.SAVE_ENABLED", isEnabled());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by onSaveInstanceState above; restoring goes
        // through setEnabled, so the fade jumps straight to its end value.
        Bundle savedState = (Bundle) state;
        Parcelable superState = savedState.getParcelable("CircularProgressBar.Bundle.SAVED_STATE");
        super.onRestoreInstanceState(superState);
        setEnabled(savedState.getBoolean("CircularProgressBar.Bundle.SAVE_ENABLED"));
    }

    /**
     * Inactive segments sit above the active ones in the same column, so together they fill all
     * barLevelSteps slots.
     */
    protected void drawBar(Canvas canvas, int barIndex) {
        if (inactiveBarDisplayed) {
            drawInactiveBars(canvas, barLevelCounts[barIndex], barIndex);
        }

        drawActiveBars(canvas, barLevelCounts[barIndex], barIndex);
    }

    protected void drawActiveBars(Canvas canvas, int lastLevel, float barIndex) {
        // Active segments take the bottom slots, so meters fill upward: with 5 steps and 2 lit,
        // indices 3 and 4 are drawn.
        for (int levelIndex = barLevelSteps - lastLevel; levelIndex < barLevelSteps; ++levelIndex) {
            drawBarSegment(canvas, barIndex, levelIndex, activePaint);
        }
    }

    protected void drawInactiveBars(Canvas canvas, int lastLevel, float barIndex) {
        // The unlit slots are the top ones, from index 0 up to barLevelSteps minus the lit count.
        for (int j = 0; j < barLevelSteps - lastLevel; ++j) {
            drawBarSegment(canvas, barIndex, j, inactivePaint);
        }
    }

    protected void drawBarSegment(Canvas canvas, float barIndex, int levelIndex, Paint paint) {
        float top = barsBounds.top + levelIndex * (barHeight + gapBetweenBar);
        float bottom = top + barHeight;

        // Padding is taken off both sides of each column: barWidth 50 and barPaddingWidth 5 give a
        // 40-pixel rectangle starting 5 pixels into its slot.
        float left = barsStartX + barIndex * barWidth + barPaddingWidth;
        canvas.drawRect(left, top, left + barWidth - 2 * barPaddingWidth, bottom, paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // If this method is called programmatically, the animation will be skipped and the result will be immediate
        setEnabledAnimation(enabled ? 1f : 0f);
    }

    /**
     * Sets the enabled flag at once through the superclass, so the alpha is left to the animator.
     * Any running fade is cancelled, then the animator is retargeted to 1 or 0 with the given
     * duration and delay. It is returned without being started; the caller must start it.
     */
    public ObjectAnimator animateEnabled(boolean enabled, int duration, int delay) {
        super.setEnabled(enabled);
        float target = enabled ? 1f : 0f;

        if (enabledAnimator.isRunning()) {
            enabledAnimator.cancel();
        }

        enabledAnimator.setFloatValues(new float[]{target});
        enabledAnimator.setDuration(duration);
        enabledAnimator.setStartDelay(delay);

        return enabledAnimator;
    }

    /**
     * Setter matching the animator's property name; it also rereads the base alphas from the
     * current colors before invalidating.
     */
    private void setEnabledAnimation(float enabledAnimation) {
        this.enabledAnimation = enabledAnimation;

        // calcul actual alpha
        backgroundAlpha = Color.alpha(backgroundColor);
        inactiveAlpha = Color.alpha(inactiveBarColor);
        activeAlpha = Color.alpha(activeBarColor);

        invalidate();
    }

    private float getEnabledAnimation() {
        return enabledAnimation;
    }

    /**
     * Returns the live array; writing into it changes levels without updating barLevelCounts until
     * the next measure.
     */
    public float[] getLevel() {
        return levels;
    }

    /**
     * Zero until the first measure has run.
     */
    public int getNbSoundBar() {
        return nbSoundBar;
    }

    /**
     * Set each bar value between [0,1] range. 0 is the lowest bar level and 1 is the highest.
     *
     * @param levels
     */
    public void setLevel(float[] levels) {
        this.levels = levels;

        // Before the first measure only the array is kept; the measure derives counts from it.
        if (barLevelCounts != null) {

            // Only indices present in both arrays are updated; with a shorter array the remaining
            // columns keep their previous counts until the next measure resets them to
            // defaultLevel.
            for (int i = 0; i < barLevelCounts.length && i < this.levels.length; ++i) {
                barLevelCounts[i] = (int) (this.levels[i] * barLevelSteps);
            }

            invalidate();
        }
    }

    /**
     * Change the top bar color.
     *
     * @param activeColor
     */
    public void setActiveColor(int activeColor) {
        activeBarColor = activeColor;
        activePaint.setColor(activeBarColor);
        // onDraw rebuilds the paint alpha from activeAlpha, so without updating it the new color's
        // alpha would be replaced at the next draw.
        activeAlpha = Color.alpha(activeBarColor);
        activePaint.setAlpha((int) (activeAlpha * enabledAnimation));
        invalidate();
    }

    public int getActiveColor() {
        return activeBarColor;
    }

    /**
     * Change the bottom bar color.
     *
     * @param color
     */
    public void setInactiveColor(int color) {
        inactiveBarColor = color;
        inactivePaint.setColor(inactiveBarColor);
        // Same reason as in setActiveColor: onDraw derives the paint alpha from inactiveAlpha.
        inactiveAlpha = Color.alpha(inactiveBarColor);
        inactivePaint.setAlpha((int) (inactiveAlpha * enabledAnimation));
        invalidate();
    }

    public int getInactiveColor() {
        return inactiveBarColor;
    }

    /**
     * Change the background bar color.
     *
     * @param color
     */
    public void setCurrentBackgroundColor(int color) {
        backgroundColor = color;
        backgroundPaint.setColor(backgroundColor);
        // Updated because onDraw scales backgroundAlpha, not the paint's own alpha.
        backgroundAlpha = Color.alpha(backgroundColor);
        backgroundPaint.setAlpha((int) (backgroundAlpha * enabledAnimation));
        invalidate();
    }

    public int getCurrentBackgroundColor() {
        return backgroundColor;
    }

}
