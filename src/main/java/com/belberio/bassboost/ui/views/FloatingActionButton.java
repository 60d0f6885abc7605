/*
 * Round button drawn by hand: a tinted circle with a drop shadow, plus an optional bitmap icon
 * fitted into a 24 dp square at its centre. Its size is fixed in onMeasure, and onSizeChanged
 * derives the centre and the icon target. The paints and the icon matrix are built on the first
 * onDraw. setIcon and setRotation refit that matrix, so an icon set before the first draw is
 * fitted when the matrix is built. Drawable state refreshes fade the view's alpha, and
 * setBackgroundColor recolours the circle instead of the view background.
 */
package com.belberio.bassboost.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.bassboostforandroidpro.R;

public class FloatingActionButton extends View {

    private static final int DEFAULT_COLOR = Color.argb(255, 250, 250, 250);
    /**
     * Black at about 39% alpha (100 of 255), used for the circle's shadow.
     */
    private static final int SHADOW_COLOR = Color.argb(100, 0, 0, 0);

    private Paint shadowPaint; // Draws the circle with its shadow
    private Paint bitmapPaint; // Draw icon bitmap into this view

    /**
     * Half of the 56 dp diameter, set in onMeasure.
     */
    private float radius;
    /**
     * View centre, set in onSizeChanged; it is null until the first size change.
     */
    private PointF center;
    private int color;

    /**
     * Null when no icon is set; onDraw then draws only the circle.
     */
    private Bitmap icon;

    /**
     * Source rect for the icon matrix: the icon's full pixel size.
     */
    private RectF iconBounds;
    /**
     * The 24 dp square around center that the icon is scaled into.
     */
    private RectF iconTargetBounds;
    /**
     * Null until the first onDraw; setIcon and setRotation check for that before using it.
     */
    private Matrix iconMatrix;

    public FloatingActionButton(Context context) {
        super(context);
        if (!isInEditMode()) {
            readAttributes(context, null);
        }
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: the view is always a square of 56 dp plus 12 dp
        // of room for the shadow. At density 2.0 that is 112 + 24 = 136 px per side, with a radius
        // of 56 px.
        float diameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        float shadowThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        radius = diameter / 2;
        int sideLength = (int) (diameter + shadowThickness);
        int widthSpec = MeasureSpec.makeMeasureSpec(sideLength, MeasureSpec.EXACTLY);
        // The same EXACTLY spec is passed for both axes, so the height always equals the width.
        super.onMeasure(widthSpec, widthSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (center == null) {
            // Integer division is used: a 136 px view has its centre at (68, 68), and a 135 px
            // side gives 67.
            center = new PointF(w / 2, h / 2);
        } else {
            center.set(w / 2, h / 2);
        }
        // The icon target depends on center, so it is rebuilt on every resize.
        updateIconTargetBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints are built lazily on the first draw, after onSizeChanged has set iconTargetBounds,
        // which the icon matrix needs.
        if (shadowPaint == null) {
            initPaints();
        }
        // Draw circle
        canvas.drawCircle(center.x, center.y - 2.5f, radius, shadowPaint);
        // Draw icon
        if (icon != null) {
            canvas.drawBitmap(icon, iconMatrix, bitmapPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void refreshDrawableState() {
        // This runs on every drawable state refresh, not only on press changes. Each call starts a
        // new 400 ms alpha fade, down to 0.3 while pressed and back to 1 otherwise.
        super.refreshDrawableState();
        if (isPressed()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.f, 0.3f});
            animator.setDuration(400L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.3f, 1f});
            animator.setDuration(400L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Overrides the view rotation: only the icon turns, about the view centre, and the circle
        // stays put. Before the first draw, or without an icon, the call has no effect.
        if (iconMatrix != null && iconBounds != null) {
            // Rebuilding from reset makes each call an absolute angle instead of adding to the
            // previous rotation.
            iconMatrix.reset();
            iconMatrix.setRectToRect(iconBounds, iconTargetBounds, Matrix.ScaleToFit.CENTER);
            // Rotating after the fit turns the already-centred icon in place about the view
            // centre.
            iconMatrix.postRotate(rotation, getWidth() / 2, getHeight() / 2);
            invalidate();
        }
    }

    public void setIcon(int bitmapResId) {
        // iconBounds is the source rect for the icon matrix. Once drawn, the matrix is fitted to
        // the new icon here.
        icon = BitmapFactory.decodeResource(getResources(), bitmapResId);
        iconBounds = new RectF(0, 0, icon.getWidth(), icon.getHeight());
        if (iconMatrix != null) {
            iconMatrix.setRectToRect(iconBounds, iconTargetBounds, Matrix.ScaleToFit.CENTER);
            invalidate();
        }
    }

    private void updateIconTargetBounds() {
        float iconSizeInDp = 24;
        // At density 2.0 the icon is 48 px and r = 24, so with a centre of (68, 68) the target is
        // (44, 44, 92, 92). The coordinates are cut to whole pixels.
        int iconSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeInDp, getResources().getDisplayMetrics());
        int r = iconSizeInPixels / 2;
        iconTargetBounds = new RectF((int) (center.x - r), (int) (center.y - r), (int) (center.x + r), (int) (center.y + r));
    }

    private void initPaints() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Shadow layers on shapes are not drawn by hardware acceleration on many Android
            // versions, so the view switches to a software layer where layer types exist.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(color);
        // The blur radius is 12 px, with an offset of 1 px right and 4 px down. onDraw draws the
        // circle 2.5 px above the centre, which gives the offset shadow more room below.
        shadowPaint.setShadowLayer(12, 1, 4, SHADOW_COLOR);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Create matrix
        iconMatrix = new Matrix();
        // Without an icon there is nothing to fit; setIcon fits it later.
        if (iconBounds != null) {
            iconMatrix.setRectToRect(iconBounds, iconTargetBounds, Matrix.ScaleToFit.CENTER);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Set default values
        color = DEFAULT_COLOR;
        // Being clickable lets touches change the pressed state that refreshDrawableState fades
        // on. In the layout editor none of this runs.
        setClickable(true);
        // Read custom values from XML
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme
                    .obtainStyledAttributes(attrs, R.styleable.FloatingActionButton, 0, 0);
            // A resource id of -1 means no icon is set.
            color = a.getColor(R.styleable.FloatingActionButton_fabTintColor, DEFAULT_COLOR);
            int iconResId = a.getResourceId(R.styleable.FloatingActionButton_fabIcon, -1);
            if (iconResId != -1) {
                // Called from a constructor, setIcon only records the bitmap and its bounds,
                // because iconMatrix does not exist yet; initPaints fits the icon later.
                setIcon(iconResId);
            }
            // A TypedArray must be recycled once its values are read.
            a.recycle();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Before the first draw only color is stored, and initPaints applies it to the new paint.
        this.color = color;
        if (shadowPaint != null) {
            shadowPaint.setColor(color);
        }
        invalidate();
    }
}
