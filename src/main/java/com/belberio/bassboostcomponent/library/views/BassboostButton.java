package com.belberio.bassboostcomponent.library.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ToggleButton;

import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.bassboostcomponent.library.R;
import com.belberio.bassboostcomponent.library.logos.BassboostLogo;
import com.belberio.bassboostcomponent.library.logos.EqualizerLogo;
import com.belberio.bassboostcomponent.library.logos.LogoShape;
import com.belberio.bassboostcomponent.library.logos.VirtualizerLogo;
import com.belberio.bassboostcomponent.library.util.ColorUtils;

/**
 * Custom view who simulate a switch button, it can be toggled between true / false.
 * When checked, button animate with a scaling effect on the button circles.
 *
 */
public class BassboostButton extends ToggleButton {

	/**
	 * Scale of the big circle.
	 */
    protected float outerCircleScale;

	/**
	 * Scale of the inner circle.
	 */
    protected float innerCircleScale;
    
    /**
     * Opacity of the fadeStep1.
     */
    protected float fadeStep1Value;
    
    /**
     * Opacity of the fadeStep2. 
     */
    protected float fadeStep2Value;
    
    /**
     * The animation enabled animation.
     */
    protected float enabledAnimation;

    /**
     * Animators drive the private properties named in init by reflection.
     */
    protected ObjectAnimator enabledAnimator;
    protected ObjectAnimator fadeStep1Animator;
    protected ObjectAnimator fadeStep2Animator;

    private EffectType logoType;

	private	int circleColor = Color.BLACK;
    private int logoColor = Color.WHITE;
	private	int backgroundColor = Color.WHITE;

    private Rect outerBounds;
    private Rect innerBounds;
    
    private Paint circlePaint, backgroundPaint, logoPaint, blendedPaint;

    private float sizeRatio;		//	ratio from button to circle
    private int logoPadding;

	private float radius;

    /**
	 * Shape of the logo
	 */
    private LogoShape logoDrawable;

    private OnEnabledChangeListener clickListener;
	
	/**
	 * Max size of the circle
	 */
	float maxScale = 2.0f;

	/**
	 * Min size of the circle
	 */
	float minScale = 1.0f;

	/**
	 * Create a simple bassboost button.
	 * @param context
	 */
	public BassboostButton(Context context) {
		super(context);
		init(context, null);
	}

	public BassboostButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
    public BassboostButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BassboostButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

	private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);

        // The property names must match the private setter and getter names below.
        enabledAnimator 	= ObjectAnimator.ofFloat(this, "enabledAnimation", 0.0f);
        enabledAnimation 	= 0.0f;

		outerCircleScale 	= minScale;
        innerCircleScale 	= 0.0f;

        fadeStep1Animator 	= ObjectAnimator.ofFloat(this, "fadeStep1Animation", 1.0f);
        fadeStep2Animator	= ObjectAnimator.ofFloat(this, "fadeStep2Animation", 1.0f);
        // Unchecked, both steps show fully, as the new paints draw them.
        fadeStep1Value 		= 1.0f;
        fadeStep2Value 		= 1.0f;

        setText(null);
        setTextOn(null);
        setTextOff(null);

        logoDrawable = null;
        // A null logoType here throws, and a code with no case leaves logoDrawable null, which
        // onMeasure and onDraw then dereference.
        switch(logoType) {
            case BASSBOOST:
                logoDrawable = new BassboostLogo();
                break;
            case EQUALIZER:
                logoDrawable = new EqualizerLogo();
                break;
            case VIRTUALIZER:
                logoDrawable = new VirtualizerLogo();
                break;
            default:
                break;
        }
        
        //------ BOUNDS VALUES ------//
        outerBounds = new Rect();
        innerBounds = new Rect();

        //------ CIRCLE PAINT ------//
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //------ BACKGROUND PAINT ------//
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //------ LOGO PAINT ------//
        logoPaint = new Paint();
        logoPaint.setColor(logoColor);
        logoPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //------ BLENDED PAINT ------//
        blendedPaint = new Paint();
        // The blended paint uses an even mix of circle and background colors.
        int color = ColorUtils.blendColors(circleColor, backgroundColor, 0.50f);

        blendedPaint.setColor(color);
        blendedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Read all attributes for the button.
     *
     * @param context : The current context.
     * @param attrs : All attributes for the view.
     */
	protected void readAttributes(Context context, AttributeSet attrs) {        
        // Both default style arguments are 0, so only the xml and theme values apply.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.BassboostButton, 0, 0);

        try {
            sizeRatio		= ta.getFloat(R.styleable.BassboostButton_sizeRatioButtonOff, 1.0f);
            // logoPadding starts at 0, so a missing attribute gives no padding.
            logoPadding		= ta.getDimensionPixelSize(R.styleable.BassboostButton_paddingLogo, logoPadding);
            circleColor 	= ta.getColor(R.styleable.BassboostButton_buttonCircleColor, circleColor);
            backgroundColor = ta.getColor(R.styleable.BassboostButton_bbCurrentBackgroundColor, backgroundColor);
            logoType 		= EffectType.fromCode(ta.getInteger(R.styleable.BassboostButton_centerLogo, 0));
            logoColor 		= ta.getColor(R.styleable.BassboostButton_logoColor, logoColor);
        } finally {
            // The TypedArray is recycled even if reading fails.
            ta.recycle();
        }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();

		// --- COMPUTE THE RECTANGLE FOR THE CIRCLE ---
		int circleWidth = (viewWidth - getPaddingLeft() - getPaddingRight() < viewHeight - getPaddingTop()
				- getPaddingBottom() ? (viewWidth - getPaddingLeft() - getPaddingRight())
				: (viewHeight - getPaddingTop() - getPaddingBottom()));

		// The scaled size is truncated back to int. Example: 100 at 0.85 gives 85.
		circleWidth *= sizeRatio;
		
		// A padding over half the circle makes this negative and the inner bounds inverted.
		int circleInsideWidth = circleWidth - logoPadding * 2;

		// The circle is centered in the whole view, not in the padded area.
		Rect parentRect = new Rect(0, 0, viewWidth, viewHeight);		
		outerBounds.set(parentRect.centerX() - (circleWidth / 2),
                        parentRect.centerY() - (circleWidth / 2),
                        parentRect.centerX() + (circleWidth / 2),
                        parentRect.centerY() + (circleWidth / 2));

		innerBounds.set(parentRect.centerX() - (circleInsideWidth / 2),
                        parentRect.centerY() - (circleInsideWidth / 2),
                        parentRect.centerX() + (circleInsideWidth / 2),
                        parentRect.centerY() + (circleInsideWidth / 2));

        // The logo holds the innerBounds object itself, and setBounds puts in a new one each
        // measure.
        logoDrawable.setBounds(innerBounds);
        logoDrawable.centerAt(innerBounds.centerX(), innerBounds.centerY());
		
		// Integer division: an odd width drops half a pixel.
		radius = outerBounds.width() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// fadeStep1				fadeStep2
		// next : on				disabled
		// gone : off				next
		// fade to next			fade to disabled

		// Draw step 1
		canvas.drawCircle(outerBounds.centerX(), outerBounds.centerY(), radius * outerCircleScale, circlePaint);
		// The background disc is drawn over the circle, so the circle shows only as a ring.
		canvas.drawCircle(outerBounds.centerX(), outerBounds.centerY(), radius * innerCircleScale, backgroundPaint);

        logoDrawable.draw(canvas, innerBounds, logoPaint, blendedPaint);
	}
	
	/**
	 * Animate the button width a scale effect.
	 * 
	 * @param checked
	 * @param duration
	 * @param delay
	 * @return the animator.
	 */
	public ObjectAnimator animateEnabled(boolean checked, int duration, int delay) {
		
		// The checked state changes at once; only the drawing animates.
		super.setChecked(checked);
		float checkedValue = (checked ? 1.0f : 0.0f);
					
		// A running animation is stopped so the new target starts from the current value.
		if (enabledAnimator.isRunning()) {
			enabledAnimator.cancel();
		}
		enabledAnimator.setFloatValues(checkedValue);
		// The overshoot lets the circle briefly grow past maxScale.
		enabledAnimator.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
		enabledAnimator.setDuration(duration);
		enabledAnimator.setStartDelay(delay);
		
		return enabledAnimator;
	}
	
	/**
	 * Fade the first step of the bassboost button.
	 * 
	 * @param checked
	 * @param duration
	 * @param delay
	 * @return the animator.
	 */
	public ObjectAnimator animateFadeStep1(boolean checked, int duration, int delay) {
				
		// Checked fades the circle out to 0; unchecked brings it back to 1.
		float checkedValue = (checked ? 0.0f : 1.0f);
		
		if (fadeStep1Animator.isRunning()) {
			fadeStep1Animator.cancel();
		}
		fadeStep1Animator.setFloatValues(checkedValue);
		fadeStep1Animator.setDuration(duration);
		fadeStep1Animator.setStartDelay(delay);
					
		return fadeStep1Animator;
	}
	
	/**
	 * Fade the second step of the bassboost button.
	 * 
	 * @param checked
	 * @param duration
	 * @param delay
	 * @return the animator.
	 */
	public ObjectAnimator animateFadeStep2(boolean checked, int duration, int delay) {
					
		float checkedValue = (checked ? 0.0f : 1.0f);
		
		if (fadeStep2Animator.isRunning()) {
			fadeStep2Animator.cancel();
		}
		fadeStep2Animator.setFloatValues(checkedValue);
		fadeStep2Animator.setDuration(duration);
		fadeStep2Animator.setStartDelay(delay);
					
		return fadeStep2Animator;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);

		// Only the checked state is restored without animation; unchecked keeps values from init.
		if (isChecked()) {
			setEnabledAnimation(1.0f);
			setFadeStep1Animation(0.0f);
			setFadeStep2Animation(0.0f);
		}
	}

	/**
	 * Override the default checked state of the button without animate it.
	 * @param checked
	 */
	public void setCheckedWithoutAnimation(boolean checked) {
		super.setChecked(checked);
		// All three values jump straight to their end values.
		setEnabledAnimation(checked ? 1.0f : 0.0f);
		setFadeStep1Animation(checked ? 0.0f : 1.0f);
		setFadeStep2Animation(checked ? 0.0f : 1.0f);
	}

	/**
	 * Enable the scaling animation, it increases the circle sizes to mark the button as enabled.
	 * Provide a value between 0 and 1 to handle the animation with a
	 * {@link com.nineoldandroids.animation.ObjectAnimator ObjectAnimator}.
	 * 
	 * @param enabledAnimation
	 */
	private void setEnabledAnimation(float enabledAnimation) {		
		this.enabledAnimation = enabledAnimation;
		// The outer circle goes from minScale to maxScale. Example: 0.5 gives 1.5.
		this.outerCircleScale = minScale + (maxScale - minScale) * enabledAnimation;
		// The inner disc goes from 0 to 1.88 times the radius, leaving a 0.12 ring at the end.
		this.innerCircleScale = (maxScale - 0.12f) * enabledAnimation;

		invalidate();
	}

	private float getEnabledAnimation() {
		return enabledAnimation;
	}

	private void setFadeStep1Animation(float fadeAnimation) {
		fadeStep1Value = fadeAnimation;

		int alpha = Color.alpha(circleColor);
		// The alpha is scaled from the color own alpha, so a translucent color stays translucent.
		circlePaint.setAlpha((int) (alpha * fadeAnimation));

		invalidate();
	}
	
	private float getFadeStep1Animation() {
		return fadeStep1Value;
	}

	private void setFadeStep2Animation(float fadeAnimation) {
		fadeStep2Value = fadeAnimation;

		int alpha = Color.alpha(circleColor);
		// The background alpha is scaled from the circle color alpha, not the background color
		// alpha.
		backgroundPaint.setAlpha((int) (alpha * fadeAnimation));

		invalidate();
	}
	
	private float getFadeStep2Animation() {
		return fadeStep2Value;
	}

	/**
	 * Verify if a point is the circle or not.
	 * @param x
	 * @param y
	 * @return true if the point is inside the circle.
	 */
	protected boolean isPointInside(float x, float y) {
		if (innerBounds == null) {
			return false;
		}

		float diffX = (x - innerBounds.centerX());
		float diffY = (y - innerBounds.centerY());
		// Hit test against the outer radius at scale 1, around the inner center.
		return ((diffX * diffX) + (diffY * diffY)) < (radius * radius);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;
		switch (event.getAction()) {
		// Returning true on down keeps move and up events coming to this view.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			result = isPointInside(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:

			if (isPointInside(event.getX(), event.getY())) {
				setChecked(!isChecked());
				result = true;
			}

			// The listener also runs when the up is outside; result then tells it the state did
			// not change.
			if (clickListener != null) {
				clickListener.onEnabledChanged(this, result);
			}
			break;
		}

		return result;
	}

	/**
	 * Change the color of the logo.
	 * 
	 * @param color
	 */
	public void setLogoColor(int color) {
		// Before init the paint is null and the call does nothing, not even storing the color.
		if (logoPaint != null) {
			logoColor = color;
			logoPaint.setColor(logoColor);
			invalidate();
		}
	}

    /**
     * The logo padding is the padding inside the bassboost button.
     * It manage the size of the logo relatively to the circle.
     *
     * @param padding
     */
    public void setPaddingLogo(int padding) {
        logoPadding = padding;
        // A new layout is needed since the padding changes the inner bounds measured in onMeasure.
        requestLayout();
        invalidate();
    }

	/**
	 * Change the color of the "off" state of the button.
	 * 
	 * @param color
	 */
	public void setButtonCircleColor(int color) {
		if (circlePaint != null) {
			circleColor = color;
			circlePaint.setColor(circleColor);

			int alpha = Color.alpha(circleColor);
			// The current fade level is applied again, since setColor resets the alpha.
			circlePaint.setAlpha((int) (alpha * fadeStep1Value));

			invalidate();
		}
	}

	/**
	 * Change the logo of the bassboost button.
	 * 
	 * @param logo
	 */
	public void setLogo(EffectType logo) {
		logoType = logo;
		// A null logo throws here; the new drawable gets no bounds until the next measure.
		switch (logoType) {
		case BASSBOOST:
			logoDrawable = new BassboostLogo();
			break;
		case EQUALIZER:
			logoDrawable = new EqualizerLogo();
			break;
		case VIRTUALIZER:
			logoDrawable = new VirtualizerLogo();
			break;
		default:
			break;
		}
		invalidate();
	}

	/**
	 * Get the current Logo type used for the button.
	 * 
	 * @return the logo type.
	 */
	public EffectType getLogo() {
		return logoType;
	}

	/**
	 * Register a callback to be invoked when the button is clicked.
	 * 
	 * @param listener
	 *            : The callback that will run.
	 */
	public void setOnClickBassboostButtonListener(OnEnabledChangeListener listener) {
		clickListener = listener;
	}

    /**
     * Change the circle background color, this is the color in the bassboost button when the mode is enabled.
     *
     * @param bbCurrentBackgroundColor
     */
    public void setCurrentBackgroundColor(int bbCurrentBackgroundColor) {
        backgroundColor = bbCurrentBackgroundColor;

        backgroundPaint.setColor(backgroundColor);

        int alpha = Color.alpha(circleColor);
        // setColor resets alpha, so the current fade is applied again using the circle color
        // alpha.
        backgroundPaint.setAlpha((int) (alpha * fadeStep2Value));

        // The blended color is rebuilt so the logo details follow the new background.
        int color = ColorUtils.blendColors(circleColor, backgroundColor, 0.50f);
        blendedPaint.setColor(color);
        invalidate();
    }

    public int getCurrentBackgroundColor () {
       return  backgroundColor;
    }
}
