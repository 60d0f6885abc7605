/*
 * Vertical slider drawn by hand: a thin line down the centre of the padded area, a thumb circle,
 * and a halo that grows while pressed. Its value runs from 0 at the track bottom to 1 at its top.
 * onMeasure sets trackBounds, and updateThumbPosition turns the value into a thumb position. Touch
 * handling follows one pointer at a time through activePointerId. A down in the thumb column grabs
 * the thumb and moves it under the finger. Each move drags it and reports the value, and an up or
 * cancel of that pointer releases it.
 */
package com.belberio.bassboost.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.bassboostcomponent.library.util.DimenUtils;

public class SeekBar extends View {

    protected static final int DEFAULT_LINE_COLOR = Color.parseColor("#FF6E6E6E");
    protected static final int DEFAULT_THUMB_COLOR = Color.parseColor("#FF6E6E6E");
    protected static final int DEFAULT_HALO_COLOR = Color.parseColor("#606E6E6E");

    protected float strokeWidth;
    protected float thumbRadius;
    /**
     * These are the halo radii at rest and fully pressed. maxRadius also sets the width of the
     * touch column in isTouchOnThumb.
     */
    protected float minRadius;
    protected float maxRadius;

    protected Paint linePaint;
    protected Paint thumbPaint;
    protected Paint haloPaint;

    protected int lineColor;
    protected int thumbColor;
    protected int haloColor;

    /**
     * The padded content area; its left and right edges only place the centre line.
     */
    protected RectF trackBounds;
    protected PointF thumbCenter;
    /**
     * Ranges from 0 at the bottom to 1 at the top. Touch input keeps it in that range.
     */
    protected float value;
    /**
     * Id of the pointer dragging the thumb, or INVALID_POINTER_ID when no drag is active.
     */
    protected int activePointerId;

    protected boolean pressed;
    /**
     * pressed is the target state. pressedAmount is the animated halo growth, from 0 to 1.
     */
    protected float pressedAmount;

    protected ObjectAnimator pressAnimator;

    protected OnSeekBarListener listener;

    public SeekBar(Context context) {
        super(context);
        init(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        strokeWidth = DimenUtils.dpToPx(dm, 1);

        lineColor = DEFAULT_LINE_COLOR;

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        thumbRadius = DimenUtils.dpToPx(dm, 7);

        thumbColor = DEFAULT_THUMB_COLOR;

        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        minRadius = DimenUtils.dpToPx(dm, 17);
        maxRadius = DimenUtils.dpToPx(dm, 25);

        haloColor = DEFAULT_HALO_COLOR;

        haloPaint = new Paint();
        haloPaint.setColor(haloColor);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setAntiAlias(true);

        trackBounds = new RectF(0, 0, 0, 0);
        thumbCenter = new PointF(0, 0);
        value = 0.5f;
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        pressed = false;
        pressedAmount = 0;
        // This animator targets the pressedState property; animatePressState sets its start and
        // end values before each run.
        pressAnimator = ObjectAnimator.ofFloat(this, "pressedState", new float[]{0});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();

        // Computed after super.onMeasure, so the measured size is already known.
        trackBounds.set(left, top, right, bottom);

        // The thumb position depends on the bounds, so it is recomputed each time they change.
        updateThumbPosition();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawThumb(canvas);
    }

    private void drawThumb(Canvas canvas) {
        // At pressedAmount 0.5 the halo radius is midway between minRadius and maxRadius. The halo
        // is drawn first so the thumb sits on top of it.
        canvas.drawCircle(thumbCenter.x, thumbCenter.y, minRadius + (maxRadius - minRadius) * pressedAmount, haloPaint);
        canvas.drawCircle(thumbCenter.x, thumbCenter.y, thumbRadius, thumbPaint);
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawLine(trackBounds.centerX(), trackBounds.top, trackBounds.centerX(), trackBounds.bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getActionMasked strips the pointer index, so secondary pointer downs and ups match the
        // cases below.
        int action = event.getActionMasked();
        boolean consumeEvent = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                consumeEvent = handleDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                consumeEvent = handleUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                consumeEvent = handleMove(event);
                break;
        }

        // A down that is not consumed, such as one off the thumb, returns false, so the rest of
        // that gesture is not delivered to this view.
        return consumeEvent;
    }

    protected boolean handleMove(MotionEvent event) {
        boolean consumeEvent = false;
        // A move carries every pointer, so the tracked one is looked up by its id.
        int pointerIndex = event.findPointerIndex(activePointerId);

        // findPointerIndex returns -1 when the tracked pointer is absent, for example when no drag
        // is active, and the move is then ignored.
        if (pointerIndex >= 0 && pointerIndex < event.getPointerCount() && event.getPointerId(pointerIndex) == activePointerId) {
            consumeEvent = true;

            updateValue(event, pointerIndex);
            updateThumbPosition();
            invalidate();
        }

        return consumeEvent;
    }

    protected boolean handleUp(MotionEvent event) {
        boolean consumeEvent = false;

        // Only the pointer that went up is checked, so another finger lifting leaves the drag
        // running. A release flips the halo back toward rest.
        int pointerId = event.getPointerId(event.getActionIndex());
        if (pointerId == activePointerId) {
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            consumeEvent = true;
            animatePressState();
        }

        return consumeEvent;
    }

    protected boolean handleDown(MotionEvent event) {
        boolean consumeEvent = false;

        // A second finger is ignored while one is already dragging.
        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
            if (isTouchOnThumb(event)) {
                int actionIndex = event.getActionIndex();

                if (actionIndex < event.getPointerCount()) {
                    activePointerId = event.getPointerId(actionIndex);
                    consumeEvent = true;

                    // Grabbing sets the value at the touch point, so a touch anywhere in the
                    // column jumps the thumb there.
                    updateValue(event, actionIndex);
                    updateThumbPosition();
                    invalidate();
                    animatePressState();
                }
            }
        }

        return consumeEvent;
    }

    /**
     * Update current value so that thumb can be located under the finger.
     *
     * @param event       MotionEvent with a valid pointerIndex for pointer of interest
     * @param pointerIndex index of the pointer of interest in the event
     */
    protected void updateValue(MotionEvent event, int pointerIndex) {
        float y = event.getY(pointerIndex);
        // Example: with track top 0 and bottom 200, a touch at y 50 gives (200 - 50) / 200 = 0.75.
        // A touch at y 250 gives -0.25, which is clamped to 0.
        value = Math.min(1.0f, Math.max(0, (trackBounds.bottom - y) / trackBounds.height()));

        // The listener hears every grab and every move of the tracked pointer, even when the value
        // is unchanged.
        if(listener != null) {
            listener.onValueChanged(this, value);
        }
    }

    protected void updateThumbPosition() {
        thumbCenter.x = trackBounds.centerX();
        // This is the inverse of updateValue: on the same track, a value of 0.75 puts the thumb at
        // 200 - 200 * 0.75 = 50.
        thumbCenter.y = trackBounds.bottom - trackBounds.height() * value;
    }

    protected boolean isTouchOnThumb(MotionEvent event) {
        boolean onThumb = false;

        int actionIndex = event.getActionIndex();
        if (actionIndex < event.getPointerCount()) {
            float x = event.getX(actionIndex);
            float y = event.getY(actionIndex);

            // The hit area is a column maxRadius wide on each side of the thumb centre, running
            // the whole track height. Any touch along the line therefore counts, but touches
            // exactly on the edges do not.
            if (x > thumbCenter.x - maxRadius && x < thumbCenter.x + maxRadius) {
                if (y > trackBounds.top && y < trackBounds.bottom) {
                    onThumb = true;
                }
            }
        }

        return onThumb;
    }

    protected void animatePressState() {
        // Cancelling stops any running halo animation. Starting from the current pressedAmount
        // lets a release mid-animation reverse without a jump.
        pressAnimator.cancel();

        // pressed flips on every call, so calls must alternate. handleDown and handleUp each call
        // this once per drag.
        pressed = !pressed;

        if (pressed) {
            pressAnimator.setFloatValues(new float[]{pressedAmount, 1.f});
        } else {
            pressAnimator.setFloatValues(new float[]{pressedAmount, 0.f});
        }
        pressAnimator.start();
    }

    protected void setPressedState(float amount) {
        // Stores the halo amount, from 0 to 1, and redraws.
        pressedAmount = amount;
        invalidate();
    }

    public void setValue(float value) {
        // The value is stored as given, without clamping, and the listener is not called; only
        // touches report changes.
        this.value = value;
        updateThumbPosition();
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnSeekBarListener(OnSeekBarListener listener) {
        // Holds one listener at a time; null stops the reports.
        this.listener = listener;
    }
}
