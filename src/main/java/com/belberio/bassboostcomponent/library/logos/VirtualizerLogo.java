/*
 * Draws the virtualizer icon as one filled polygon inside the largest square centred in the
 * bounds. The outline is a zigzag running from a top-right point down to a bottom-left point. It
 * uses a copy of primaryFill forced to FILL style with anti-aliasing.
 */
package com.belberio.bassboostcomponent.library.logos;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Draw a virtualizer shape.
 *
 */
public class VirtualizerLogo extends LogoShape {

	@Override
	public void draw(Canvas canvas, Rect padding, Paint primaryFill, Paint blendedFill) {
		
		if(bounds == null) {
			// Bounds set earlier are kept; only missing bounds are built from the padding
			// rectangle, as a square of its width.
			initBounds(padding, 1.0f, 1.0f);
		}
		
		// Copying the paint leaves the caller's primaryFill style untouched.
		Paint paint = new Paint(primaryFill);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		
		// The shorter side sets the size, so bounds of 80 by 120 give an 80-pixel square centred
		// vertically and the shape keeps its proportions.
		int size = (bounds.width() <= bounds.height() ? bounds.width() : bounds.height());
		Rect rect = new Rect(bounds.centerX() - (size/2), bounds.centerY() - (size / 2), bounds.centerX() + (size/2), bounds.centerY() + (size / 2));
			
		// With a size of 100 and the square at the origin, p2 is (65, 3) at the top and p5 is (35,
		// 96) at the bottom.
		Point p2 = new Point((int) (rect.left + (size * 0.6500f)),	 (int) (rect.top + (size * 0.0333f)));
		Point p3 = new Point((int) (rect.left + (size * 0.5733f)),	 (int) (rect.top + (size * 0.4533f)));
		Point p4 = new Point((int) (rect.left + (size * 0.7033f)),	 (int) (rect.top + (size * 0.4533f)));
		Point p5 = new Point((int) (rect.left + (size * 0.3500f)),	 (int) (rect.top + (size * 0.9667f)));
		Point p6 = new Point((int) (rect.left + (size * 0.4267f)),	 (int) (rect.top + (size * 0.5467f)));
		Point p7 = new Point((int) (rect.left + (size * 0.2967f)),	 (int) (rect.top + (size * 0.5467f)));
	
		//P1 = Left Top Corner	
		Path path = new Path();
		path.lineTo(p2.x, p2.y);
		path.lineTo(p3.x, p3.y);
		path.lineTo(p4.x, p4.y);
		path.lineTo(p5.x, p5.y);
		path.lineTo(p6.x, p6.y);
		path.lineTo(p7.x, p7.y);
		path.lineTo(p2.x, p2.y);

		canvas.drawPath(path, paint);
	}	
}
