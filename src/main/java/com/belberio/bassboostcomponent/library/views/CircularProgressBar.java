/*
 * A round dial view that draws a dashed ring split into an active arc and an inactive arc at a
 * level between 0 and 1, with a thumb at that level and an outer circle of tick dots and quarter
 * labels. Each constructor calls init, which reads XML attributes before building the paints from
 * them. onMeasure derives the rectangles, the dash effect and the touch radius, and onDraw and the
 * touch code depend on these. Touches, handled only while enabled, become a new level through
 * updateLevelFromTouch and setLevelInternal. The enabled state is also a 0 to 1 fraction that
 * scales the drawn angle and the view alpha, set instantly by setEnabled or animated by
 * animateEnabled.
 */
package com.belberio.bassboostcomponent.library.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.bassboostcomponent.library.R;
import com.belberio.bassboostcomponent.library.util.DimenUtils;

public class CircularProgressBar extends View
{
    /**
     * Single listener, null until set; it hears level changes from setLevelInternal and touch
     * start and stop.
     */
    private OnProgressChangeListener levelListener;

    /**
     * Created once in init and reused by animateEnabled; its property name ties it to
     * setEnabledAnimation and getEnabledAnimation.
     */
    protected ObjectAnimator enabledAnimator;
    /**
     * Fraction from 0 to 1 that multiplies the drawn angle and sets the alpha, so at 0 the dial is
     * transparent and drawn at zero level.
     */
    protected float enabledAnimation;

    /**
     * Zero until onMeasure runs, so isInsideTouchArea rejects every touch before the first
     * measure.
     */
    private float touchRadius;

    /**
     * Kept within 0 to 1 by setLevelInternal, but readAttributes and onRestoreInstanceState assign
     * it without that check.
     */
    private float level = 0.5f;
    private int progressWidth = 15;
    /**
     * Number of dash-plus-gap sections around the ring; percentageSpace is the share of each
     * section left empty.
     */
    private float numberSections = 48f;
    private float percentageSpace = 0.2f;
    private int progressBarActiveColor = Color.WHITE;
    private int progressBarInactiveColor = Color.BLACK;
    /**
     * Space in pixels between the outer indicator circle and the progress ring on each side.
     */
    private int gapIndicator = 30;
    /**
     * After readAttributes this is in pixels; it sets the label text size and the radius of the
     * disc behind each label.
     */
    private int textSizeIndicator = 8;
    private int indicatorCircleWidth = 1;
    private float indicatorCircleSize = 3f;
    private int indicatorCircleColor = Color.GRAY;
    /**
     * Initialised from the field default white; readAttributes replaces it with the resolved
     * active bar color when the attribute is absent.
     */
    private int indicatorTextActiveColor = progressBarActiveColor;
    private int indicatorTextInactiveColor = Color.GRAY;
    private int currentBackgroundColor = Color.WHITE;

    /**
     * Null until the first onMeasure and rebuilt on every measure, because dash lengths depend on
     * the ring size.
     */
    private PathEffect dashPathEffect;

    /**
     * Before rotation the thumb reaches heightThumb pixels outward from the ring's centre line and
     * half the stroke width inward.
     */
    private int heightThumb = 30;
    private int widthThumb = 9;
    private int thumbColor = progressBarActiveColor;

    /**
     * Multiplier on the indicator circle's radius that gives the touch radius; 1 makes the whole
     * outer circle touchable.
     */
    private float touchAreaPercentRadius = 1;

    /**
     * These rectangles are filled in place by onMeasure and drawThumb rather than reallocated.
     */
    private RectF bounds;
    private RectF progressRect;
    private RectF thumbRect;
    private RectF indicatorRect;

    private Path activePath;
    private Path inactivePath;
    private Path thumbPath;

    private Paint currentBackgroundPaint;
    private Paint activePaint;
    private Paint inactivePaint;
    private Paint thumbPaint;
    private Paint indicatorCirclePaint;
    private Paint indicatorTextActivePaint;
    private Paint indicatorTextInactivePaint;

    public CircularProgressBar(Context context)
    {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs)
    {
        // Forces software rendering on API levels from Honeycomb up to but not including Jelly
        // Bean MR2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Must run before the paints are built, since the paints take the sizes and colors this
        // reads.
        readAttributes(context, dm, attrs);

        // Goes through the overridden setEnabled, so the view starts with fraction 0 and alpha 0,
        // invisible and ignoring touches until enabled.
        setEnabled(false);

        enabledAnimator = ObjectAnimator.ofFloat(this, "enabledAnimation", new float[] { 0f });
        enabledAnimation = 0;

        bounds = new RectF();
        progressRect = new RectF();
        thumbRect = new RectF();
        indicatorRect = new RectF();

        activePath = new Path();
        inactivePath = new Path();
        thumbPath = new Path();

        activePaint = new Paint();
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setStrokeWidth(progressWidth);
        activePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(progressBarActiveColor);

        // Copies the stroke style, width and anti-aliasing of the active paint, so only the color
        // differs.
        inactivePaint = new Paint(activePaint);
        inactivePaint.setColor(progressBarInactiveColor);

        indicatorCirclePaint = new Paint();
        indicatorCirclePaint.setStyle(Paint.Style.STROKE);
        indicatorCirclePaint.setStrokeWidth(indicatorCircleWidth);
        indicatorCirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        indicatorCirclePaint.setColor(indicatorCircleColor);

        indicatorTextActivePaint = new Paint();
        indicatorTextActivePaint.setTextSize(textSizeIndicator);
        indicatorTextActivePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        indicatorTextActivePaint.setTextAlign(Paint.Align.CENTER);
        indicatorTextActivePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        indicatorTextActivePaint.setColor(indicatorTextActiveColor);

        indicatorTextInactivePaint = new Paint(indicatorTextActivePaint);
        indicatorTextInactivePaint.setColor(indicatorTextInactiveColor);

        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);

        // Copies the fill style of the thumb paint; it paints the discs that hide the outer circle
        // behind dots and labels.
        currentBackgroundPaint = new Paint(thumbPaint);
        currentBackgroundPaint.setColor(currentBackgroundColor);
    }

    protected void readAttributes(Context context, DisplayMetrics dm, AttributeSet attrs)
    {
        // Each read below falls back to the current field value, so the field initialisers are the
        // defaults.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, 0, 0);

        try
        {
            level = a.getFloat(R.styleable.CircularProgressBar_level, level);

            progressWidth = a.getDimensionPixelSize(R.styleable.CircularProgressBar_widthProgressBar, progressWidth);
            // Read as an integer, with the float default truncated, then stored back as a float
            // for the angle math.
            numberSections = a.getInteger(R.styleable.CircularProgressBar_numberSectionProgressBar, (int) numberSections);
            percentageSpace = a.getFloat(R.styleable.CircularProgressBar_percentageSpace, percentageSpace);
            progressBarActiveColor = a.getColor(R.styleable.CircularProgressBar_progressBarActiveColor, progressBarActiveColor);
            progressBarInactiveColor = a.getColor(R.styleable.CircularProgressBar_progressBarInactiveColor, progressBarInactiveColor);

            gapIndicator = a.getDimensionPixelSize(R.styleable.CircularProgressBar_gapIndicator, gapIndicator);
            // The default 8 is taken as sp and converted to pixels, and indicatorCircleSize below
            // as dp, unlike the other sizes, which default to raw pixels.
            textSizeIndicator = a.getDimensionPixelSize(R.styleable.CircularProgressBar_textSizeIndicator, (int) DimenUtils.spToPx(dm, textSizeIndicator));
            indicatorCircleSize = a.getDimensionPixelSize(R.styleable.CircularProgressBar_sizeIndicatorPositionCircle, DimenUtils.dpToPx(dm, indicatorCircleSize));
            indicatorCircleWidth = a.getDimensionPixelSize(R.styleable.CircularProgressBar_widthIndicatorCircle, indicatorCircleWidth);
            indicatorCircleColor = a.getColor(R.styleable.CircularProgressBar_indicatorCircleColor, indicatorCircleColor);
            // Defaults to the active bar color resolved on the line above, so that read must come
            // first; thumbColor below relies on the same order.
            indicatorTextActiveColor = a.getColor(R.styleable.CircularProgressBar_indicatorTextActiveColor, progressBarActiveColor);
            indicatorTextInactiveColor = a.getColor(R.styleable.CircularProgressBar_indicatorTextInactiveColor, indicatorTextInactiveColor);
            currentBackgroundColor = a.getColor(R.styleable.CircularProgressBar_currentBackgroundColor, currentBackgroundColor);

            heightThumb = a.getDimensionPixelSize(R.styleable.CircularProgressBar_heightThumb, heightThumb);
            widthThumb = a.getDimensionPixelSize(R.styleable.CircularProgressBar_widthThumb, widthThumb);
            thumbColor = a.getColor(R.styleable.CircularProgressBar_thumbColor, progressBarActiveColor);

            touchAreaPercentRadius = a.getFloat(R.styleable.CircularProgressBar_touchAreaPercentRadius, touchAreaPercentRadius);
        }
        finally
        {
            // In finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // bounds is the content area inside the padding.
        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        bounds.set(left, top, right, bottom);

        // Both circles use the shorter side; for a 300 by 200 view with no padding and
        // gapIndicator 30 the indicator is 200 across and the ring 140.
        int sizeIndicator = (int) (bounds.width() < bounds.height() ? bounds.width() : bounds.height());
        int sizeProgressBar = (int) ((bounds.width() < bounds.height() ? bounds.width() : bounds.height()) - gapIndicator * 2);

        // Integer halves, so an odd size loses one pixel from the square.
        indicatorRect.set(
            bounds.centerX() - sizeIndicator / 2,
            bounds.centerY() - sizeIndicator / 2,
            bounds.centerX() + sizeIndicator / 2,
            bounds.centerY() + sizeIndicator / 2);

        progressRect.set(
            bounds.centerX() - sizeProgressBar / 2,
            bounds.centerY() - sizeProgressBar / 2,
            bounds.centerX() + sizeProgressBar / 2,
            bounds.centerY() + sizeProgressBar / 2);

        // Circumference split into sections; with diameter 140 and 48 sections each is about 9.16
        // px, giving a 7.33 px dash and a 1.83 px gap at percentageSpace 0.2.
        float sectionLength = (float) (Math.PI * progressRect.width()) / numberSections;
        float dashLength = (1 - percentageSpace) * sectionLength;
        float segmentGap = sectionLength - dashLength;

        float[] intervals = new float[] { dashLength, segmentGap };
        dashPathEffect = new DashPathEffect(intervals, 0);

        // For a 200 px indicator and factor 1 the touch radius is 100 px.
        touchRadius = (indicatorRect.width() * touchAreaPercentRadius) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Angle clockwise from 12 o'clock; level 0.5 fully enabled gives 180, and while fading in
        // it grows with the fraction.
        float angle = 360 * level * enabledAnimation;

        // Indicators first and thumb last, so the thumb is painted over the ring.
        drawIndicators(canvas, angle);

        // Angle of one section's gap; 360 / 48 × 0.2 gives 1.5 degrees.
        float startAngleSpace = 360 / numberSections * percentageSpace;
        // Android's 0 degrees points at 3 o'clock, so -90 is the top; each arc starts half a gap
        // from the top so both dash patterns begin with a dash there, and the cap stops a
        // full-level arc overlapping itself.
        drawActiveArc(canvas, -90 + startAngleSpace * 0.5f, Math.min(angle, 360 - startAngleSpace * 0.5f));
        // Drawn counterclockwise from the top with a negative sweep; at level 0.5 and 48 sections
        // the active arc starts at -89.25 sweeping 180 and this one at -90.75 sweeping -180.
        drawInactiveArc(canvas, -90 - startAngleSpace * 0.5f, -Math.min(360 - angle, 360 - startAngleSpace * 0.5f));

        drawThumb(canvas, angle);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();

        // Wraps the superclass state so it can be handed back in onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putParcelable("CircularProgressBar.Bundle.SAVED_STATE", superState);
        bundle.putBoolean("CircularProgressBar.Bundle.SAVE_ENABLED", isEnabled());
        bundle.putFloat("CircularProgressBar.Bundle.SAVE_LEVEL", level);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Expects the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;

        super.onRestoreInstanceState(bundle.getParcelable("CircularProgressBar.Bundle.SAVED_STATE"));

        boolean enabled = bundle.getBoolean("CircularProgressBar.Bundle.SAVE_ENABLED");
        this.level = bundle.getFloat("CircularProgressBar.Bundle.SAVE_LEVEL");
        // Called after level is restored so the redraw it triggers uses the saved level; the view
        // jumps to the end state without animating.
        setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Sets the fraction instantly; use animateEnabled for a fade.
        setEnabledAnimation(enabled ? 1f : 0f);
    }

    public ObjectAnimator animateEnabled(boolean enabled, int duration, int delay)
    {
        // Calls the superclass directly so the flag, and with it touch handling, changes at once
        // while the fraction is left to the animator.
        super.setEnabled(enabled);

        float endAnimation = enabled ? 1f : 0f;

        if (enabledAnimator.isRunning())
        {
            enabledAnimator.cancel();
        }

        // With a single value the animator starts from the current fraction through
        // getEnabledAnimation, so a cancelled fade continues from where it stopped.
        enabledAnimator.setFloatValues(new float[] { endAnimation });
        enabledAnimator.setDuration(duration);
        enabledAnimator.setStartDelay(delay);
        enabledAnimator.start();

        // Returned so callers can add listeners or chain it.
        return enabledAnimator;
    }

    /**
     * Target of enabledAnimator on each frame as well as of setEnabled.
     */
    private void setEnabledAnimation(float enabledAnimation)
    {
        this.enabledAnimation = enabledAnimation;
        com.nineoldandroids.view.ViewHelper.setAlpha(this, enabledAnimation);
        invalidate();
    }

    // Read by the animator through the "enabledAnimation" property
    @SuppressWarnings("unused")
    private float getEnabledAnimation()
    {
        return enabledAnimation;
    }

    private void drawIndicators(Canvas canvas, float angle)
    {
        // Outer circle on the edge of indicatorRect.
        canvas.drawCircle(indicatorRect.centerX(), indicatorRect.centerY(), indicatorRect.width() / 2f, indicatorCirclePaint);

        // Steps 30 to 330; skipping the quarter angles leaves 8 dots, and 0 and the quarters get
        // text labels instead.
        for (int i = 30; i < 360; i += 30)
        {
            float radius = indicatorRect.width() / 2f;

            if (i == 90 || i == 180 || i == 270)
            {
                continue;
            }

            // Subtracting 90 maps clockwise-from-top angles to Android's 3-o'clock origin; i = 30
            // gives -60 degrees, the upper right.
            float radians = (float) Math.toRadians((i) - 90);
            float x = indicatorRect.centerX() + radius * (float) Math.cos(radians);
            float y = indicatorRect.centerY() + radius * (float) Math.sin(radians);
            // The disc in the background color masks the outer circle under the dot.
            canvas.drawCircle(x, y, indicatorCircleSize, currentBackgroundPaint);
            // A dot turns active once the drawn angle passes it; the text paints use the default
            // fill style.
            canvas.drawCircle(x, y, indicatorCircleSize / 2, angle > i ? indicatorTextActivePaint : indicatorTextInactivePaint);
        }

        // "0" lights as soon as the angle is above zero; the others at 90, 180 and 270.
        drawIndicatorLabel(canvas, indicatorRect.centerX(), indicatorRect.top, "0", angle > 0 ? indicatorTextActivePaint : indicatorTextInactivePaint);
        drawIndicatorLabel(canvas, indicatorRect.right, indicatorRect.centerY(), "25", angle > 90 ? indicatorTextActivePaint : indicatorTextInactivePaint);
        drawIndicatorLabel(canvas, indicatorRect.centerX(), indicatorRect.bottom, "50", angle > 180 ? indicatorTextActivePaint : indicatorTextInactivePaint);
        drawIndicatorLabel(canvas, indicatorRect.left, indicatorRect.centerY(), "75", angle > 270 ? indicatorTextActivePaint : indicatorTextInactivePaint);
    }

    private void drawIndicatorLabel(Canvas canvas, float x, float y, String text, Paint paint)
    {
        canvas.drawCircle(x, y, textSizeIndicator, currentBackgroundPaint);
        // drawText takes a baseline, so shifting down by 0.4 of the text size roughly centres the
        // glyphs vertically, and CENTER alignment centres them horizontally.
        canvas.drawText(text, x, y + textSizeIndicator * 0.4f, paint);
    }

    private void drawThumb(Canvas canvas, float angle)
    {
        float radius = (progressRect.width() / 2);
        // Same clockwise-from-top conversion as the tick dots, giving the point on the ring's
        // centre line.
        float radians = (float) Math.toRadians(angle - 90);
        float x = (float) (progressRect.centerX() + radius * Math.cos(radians));
        float y = (float) (progressRect.centerY() + radius * Math.sin(radians));

        // Built upright as if at 12 o'clock, then rotated about that point so it stays radial.
        thumbRect.set(
            x - widthThumb / 2,
            y - heightThumb,
            x + widthThumb / 2,
            y + progressWidth / 2
        );

        thumbPath.reset();
        thumbPath.addRect(thumbRect, Path.Direction.CCW);

        Matrix matrix = new Matrix();
        matrix.mapRect(thumbRect, thumbRect);
        // Positive degrees rotate clockwise on screen, matching the arc direction.
        matrix.preRotate(angle, x, y);
        thumbPath.transform(matrix);

        canvas.drawPath(thumbPath, thumbPaint);
    }

    private void drawActiveArc(Canvas canvas, float startAngle, float sweepAngle)
    {
        drawArc(canvas, startAngle, sweepAngle, activePath, activePaint);
    }

    private void drawInactiveArc(Canvas canvas, float startAngle, float sweepAngle)
    {
        drawArc(canvas, startAngle, sweepAngle, inactivePath, inactivePaint);
    }

    /**
     * The path is reset and reused each frame.
     */
    private void drawArc(Canvas canvas, float startAngle, float sweepAngle, Path arcPath, Paint paint)
    {
        arcPath.reset();
        arcPath.addArc(progressRect, startAngle, sweepAngle);
        // Set on every draw because onMeasure may have replaced the effect.
        paint.setPathEffect(dashPathEffect);
        canvas.drawPath(arcPath, paint);
    }

    public float getLevel()
    {
        return level;
    }

    public void setLevel(float level)
    {
        // Programmatic changes report fromUser false and throw outside 0 to 1.
        setLevelInternal(level, false);
    }

    private void setLevelInternal(float level, boolean fromUser)
    {
        if (level < 0 || level > 1)
        {
            // Touch callers clamp first, so only direct setLevel calls can reach this.
            throw new IllegalArgumentException("Level range must be between 0 and 1 (found : " + level + ")");
        }

        this.level = level;

        if (levelListener != null)
        {
            // Fires on every call, including when the value is unchanged.
            levelListener.onProgressChangedAnimated(this, this.level, fromUser);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = false;

        // While disabled every event returns false and passes to the parent.
        if (isEnabled())
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    if (isInsideTouchArea(event.getX(), event.getY()))
                    {
                        handled = true;
                        // Start is reported with the level from before this touch is applied.
                        notifyStartTracking();
                        updateLevelFromTouch(event.getX(), event.getY(), false);
                        // Keeps scrolling parents from stealing the drag once it starts inside the
                        // dial.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                {
                    // Reported for every up or cancel, even when the down was outside the touch
                    // area.
                    notifyStopTracking();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                {
                    // Moves outside the area are dropped without ending tracking.
                    if (isInsideTouchArea(event.getX(), event.getY()))
                    {
                        handled = true;
                        updateLevelFromTouch(event.getX(), event.getY(), true);
                    }

                    break;
                }
            }
        }

        return handled;
    }

    private void notifyStartTracking()
    {
        if (levelListener != null)
        {
            levelListener.onProgressChanged(this, level);
        }
    }

    private void notifyStopTracking()
    {
        if (levelListener != null)
        {
            levelListener.onProgressEnd(this, level);
        }
    }

    protected boolean isInsideTouchArea(float touchX, float touchY)
    {
        if (progressRect != null)
        {
            float dx = touchX - progressRect.centerX();
            float dy = touchY - progressRect.centerY();
            // Squared distance from the shared centre, avoiding a square root.
            return dx * dx + dy * dy < touchRadius * touchRadius;
        }
        else
        {
            return false;
        }
    }

    protected void updateLevelFromTouch(float touchX, float touchY, boolean dragging)
    {
        if (progressRect != null)
        {
            // Reconstructs the thumb position from the current level, then turns the angle between
            // thumb and touch into a level change.
            float progressAngle = 360 * level;

            float radius = (progressRect.width() / 2);
            float radians = (float) Math.toRadians(progressAngle + 360 - 90);
            float x = (float) (progressRect.centerX() + radius * Math.cos(radians));
            float y = (float) (progressRect.centerY() + radius * Math.sin(radians));

            PointF center = new PointF(progressRect.centerX(), progressRect.centerY());
            PointF thumbPoint = new PointF(x, y);
            PointF touchPoint = new PointF(touchX, touchY);
            // atan2 with x first measures angles from the downward y axis; thumb at the top (level
            // 0) gives 180 degrees and a touch at 3 o'clock 90, a difference of 90 and a new level
            // of 0.25.
            double radiansDifference = (Math.atan2(thumbPoint.x - center.x, thumbPoint.y - center.y) - Math.atan2(touchPoint.x - center.x, touchPoint.y - center.y));
            float angleDifference = (float) Math.toDegrees(radiansDifference);

            // From level 0.25 a touch at 6 o'clock gives 90 + 90 = 180 degrees, level 0.5;
            // differences can reach a full turn, so values outside 0 to 1 occur.
            float newFloatProgress = (progressAngle + angleDifference) / 360f;

            // && binds tighter than ||. On a first touch (dragging false), any point between 5%
            // and 95% is accepted. Otherwise the new value is accepted only if it lies within half
            // a turn of the current level. A larger jump means the finger crossed 12 o'clock, so
            // the level is pinned to the end it came from.
            if (!dragging && (newFloatProgress < 0.95 && newFloatProgress > 0.05)
                || Math.abs(newFloatProgress - level) < 0.5f)
            {
                // Clamping keeps setLevelInternal from throwing when the computed value overshoots
                // either end.
                if (newFloatProgress < 0)
                {
                    setLevelInternal(0, true);
                }
                else if (newFloatProgress > 1)
                {
                    setLevelInternal(1, true);
                }
                else
                {
                    setLevelInternal(newFloatProgress, true);
                }
            }
            else
            {
                // At level 0.9 a drag just past the top gives about 0.0, a jump of 0.9, so the
                // level is held at 1; a first touch near the top far from the level is pinned the
                // same way.
                if (level > 0.5f)
                {
                    setLevelInternal(1, true);
                }
                else
                {
                    setLevelInternal(0, true);
                }
            }
        }
    }

    public void setOnChangeLevelListener(OnProgressChangeListener listener)
    {
        // Replaces any earlier listener; null stops all callbacks.
        this.levelListener = listener;
    }

    public void setIndicatorTextActiveColor(int color)
    {
        this.indicatorTextActiveColor = color;
        // Color setters update the paint without invalidating, so the change shows on the next
        // redraw; this paint also colors active tick dots.
        indicatorTextActivePaint.setColor(indicatorTextActiveColor);
    }

    public int getIndicatorTextActiveColor()
    {
        return indicatorTextActiveColor;
    }

    public void setIndicatorTextInactiveColor(int color)
    {
        this.indicatorTextInactiveColor = color;
        indicatorTextInactivePaint.setColor(indicatorTextInactiveColor);
    }

    public int getIndicatorTextInactiveColor()
    {
        return indicatorTextInactiveColor;
    }

    public void setProgressBarActiveColor(int color)
    {
        this.progressBarActiveColor = color;
        // Only the bar changes; text and thumb colors took this color as a default once, at
        // attribute read.
        activePaint.setColor(progressBarActiveColor);
    }

    public int getProgressBarActiveColor()
    {
        return progressBarActiveColor;
    }

    public void setProgressBarInactiveColor(int color)
    {
        this.progressBarInactiveColor = color;
        inactivePaint.setColor(progressBarInactiveColor);
    }

    public int getProgressBarInactiveColor()
    {
        return progressBarInactiveColor;
    }

    public int getThumbColor()
    {
        return thumbColor;
    }

    public void setThumbColor(int thumbColor)
    {
        this.thumbColor = thumbColor;
        thumbPaint.setColor(thumbColor);
    }

    public int getIndicatorCircleColor()
    {
        return indicatorCircleColor;
    }

    public void setIndicatorCircleColor(int indicatorCircleColor)
    {
        this.indicatorCircleColor = indicatorCircleColor;
        indicatorCirclePaint.setColor(indicatorCircleColor);
    }

    public int getCurrentBackgroundColor()
    {
        return currentBackgroundColor;
    }

    public void setCurrentBackgroundColor(int currentBackgroundColor)
    {
        this.currentBackgroundColor = currentBackgroundColor;
        // The masking discs read as gaps in the outer circle only when this matches what lies
        // behind the view.
        currentBackgroundPaint.setColor(this.currentBackgroundColor);
    }
}
