package com.belberio.bassboostcomponent.library.logos;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Base class for Logo shape that can be draw into the bassboost button.
 *
 */
public abstract class LogoShape {

    /**
     * Bounds or location of the shape.
     * Shape can be locating with <code>drawable.setBounds(Rect r)</code>
     */
    protected Rect bounds;

    /**
     * Draw a shape into a canvas.
     *
     * @param canvas      : The canvas to draw into.
     * @param padding     : the rectangle used to initialize the bounds when none are set.
     * @param primaryFill : the first Fill paint, use to fill the shape.
     * @param blendedFill : the second Fill paint, used for the details of the shape.
     */
    public abstract void draw(Canvas canvas, Rect padding, Paint primaryFill,
                              Paint blendedFill);

    /**
     * Initialize the bounds of the object in a specific rectangle.
     *
     * @param rect   The rectangle into which to place the logo.
     * @param width  : The relative width of the bounds to the rect.
     * @param height : The relative height of the bounds to the rect.
     */
    public void initBounds(Rect rect, float width, float height) {
        // The width fraction scales the rect width.
        int boundsWidth = (int) (rect.width() * width);
        // Height is derived from the computed width, not from the rect height, so the shape keeps
        // the aspect given by height. Example: rect width 200, width 0.5, height 2 gives 100 by
        // 200.
        int boundsHeight = (int) (boundsWidth * height);
        bounds = new Rect(rect.left, rect.top, boundsWidth + rect.left, boundsHeight
                + rect.top);
    }

    /**
     * Center the drawable at a specific location.
     *
     * @param cx The x position to place the center of the bounds
     * @param cy The y position to place the center of the bounds
     */
    public void centerAt(int cx, int cy) {
        // centerAt needs bounds first, set by setBounds or initBounds.
        if (bounds == null) {
            throw new IllegalStateException("The rect is null");
        }

        // Width and height are kept unchanged; only the position moves. Example: a 100 by 60 box
        // centered at (50, 50) becomes (0, 20, 100, 80).
        int left	= (int) (cx - (bounds.width() * 0.5));
        int top 	= (int) (cy - (bounds.height() * 0.5));
        int right 	= left + bounds.width();
        int bottom 	= top + bounds.height();

        // A new Rect is built so a rect passed to setBounds is not altered.
        bounds = new Rect(left, top, right, bottom);
    }

    /**
     * Specify a set of bounds for the drawable. This is where the drawable
     * will be drawn when {@link #draw(android.graphics.Canvas, Rect, android.graphics.Paint, android.graphics.Paint)} is called.
     *
     * @param bounds The new bounds of the drawable.
     */
    public void setBounds(Rect bounds) {
        // The rect is stored by reference, not copied, so later changes to it move the shape.
        this.bounds = bounds;
    }
}
