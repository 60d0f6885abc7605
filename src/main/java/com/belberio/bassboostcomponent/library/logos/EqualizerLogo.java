/*
 * Draws the equalizer icon as one stroked polyline of six points inside the largest square centred
 * in the bounds. The line runs flat, rises to a peak, drops to a trough, then runs flat again.
 * Round joins and caps soften every corner, and the stroke width is 6% of the square's side.
 */
package com.belberio.bassboostcomponent.library.logos;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Draw a equalizer shape.
 * 
 */
public class EqualizerLogo extends LogoShape {

	@Override
	public void draw(Canvas canvas, Rect padding, Paint primaryFill, Paint blendedFill) {
			
		if(bounds == null) {
			// Existing bounds win; otherwise they come from the padding rectangle as a square of
			// its width.
			initBounds(padding, 1.0f, 1.0f);
		}
		
		int size = (bounds.width() <= bounds.height() ? bounds.width() : bounds.height());
		Rect rect = new Rect(bounds.centerX() - (size/2), bounds.centerY() - (size / 2), bounds.centerX() + (size/2), bounds.centerY() + (size / 2));
		
		Paint paint = new Paint(primaryFill);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		// With a size of 100 the stroke is 6 pixels wide and is centred on the path, so 3 pixels
		// of it reach past the outermost points.
		paint.setStrokeWidth(size * 0.06f);
		
		// Coordinates are truncated to whole pixels; with a size of 100 and the square at the
		// origin, p1 is (9, 51) and the peak p3 is (42, 19).
		Point p1 = new Point((int) (rect.left + (size * 0.0977f)),  (int) (rect.top + (size * 0.5160f)));
		Point p2 = new Point((int) (rect.left + (size * 0.3191f)),	(int) (rect.top + (size * 0.5160f)));
		Point p3 = new Point((int) (rect.left + (size * 0.4249f)),  (int) (rect.top + (size * 0.1916f)));
		Point p4 = new Point((int) (rect.left + (size * 0.5473f)),  (int) (rect.top + (size * 0.8084f)));
		Point p5 = new Point((int) (rect.left + (size * 0.6519f)),  (int) (rect.top + (size * 0.5160f)));
		Point p6 = new Point((int) (rect.left + (size * 0.8998f)),  (int) (rect.top + (size * 0.5160f)));
				
		Path path = new Path();
		
		//From P1 to P6, Draw the full shape
		path.moveTo(p1.x, p1.y);
		path.lineTo(p2.x, p2.y);
		path.lineTo(p3.x, p3.y);
		path.lineTo(p4.x, p4.y);
		path.lineTo(p5.x, p5.y);
		path.lineTo(p6.x, p6.y);

		// The path is never closed, so the stroke draws an open line rather than a loop.
		canvas.drawPath(path, paint);
	}

}
