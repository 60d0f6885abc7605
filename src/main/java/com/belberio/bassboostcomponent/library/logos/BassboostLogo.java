/*
 * Draws the bass boost icon inside the largest square centred in the logo's bounds: a rounded
 * filled body, two stroked rings and a centre dot. Every coordinate is a fraction of the square's
 * side, so the icon scales with the bounds.
 */
package com.belberio.bassboostcomponent.library.logos;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draw a bassboost shape.
 *
 */
public class BassboostLogo extends LogoShape {
	
	
	@Override
	public void draw(Canvas canvas, Rect padding, Paint primaryFill, Paint blendedFill) {
			
		if(bounds == null) {
			// Bounds already set through setBounds or centerAt are kept; only when none exist are
			// they built from the padding rectangle, with height equal to its width.
			initBounds(padding, 1.0f, 1.0f);
		}


		// Bounds of 100 by 60 give a size of 60 and a 60-pixel square on the bounds' centre, so a
		// non-square area never stretches the icon.
		int size = (bounds.width() <= bounds.height() ? bounds.width() : bounds.height());
		Rect rect = new Rect(bounds.centerX() - (size/2), bounds.centerY() - (size / 2), bounds.centerX() + (size/2), bounds.centerY() + (size / 2));
		
		//Draw Amp and Handle of amp
		Paint paint = new Paint(primaryFill);
		paint.setAntiAlias(true);
		// With a size of 60 the body spans from left plus 13 to left plus 47 across, and each
		// corner radius is 2.4 pixels.
		canvas.drawRoundRect(new RectF((int) (rect.left + (size * 0.2167f)), (int) (rect.top + (size * 0.0567f)),
		    		 (int) (rect.left + (size * 0.7867f)),  (int) (rect.top + (size * 0.9433f))), 
		    		 size * 0.04f, size * 0.04f, paint);			
		
		//Draw signal wave
		paint = new Paint(blendedFill);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(size * 0.05333f);
		// Both rings share the horizontal centre, and the lower ring and the dot share one centre
		// point.
		canvas.drawCircle(rect.left + (size * 0.5f), rect.top  + (size * 0.273f), size * 0.08f, paint);
		canvas.drawCircle(rect.left + (size * 0.5f), rect.top + (size * 0.6519f), size * 0.165f, paint);	
			
		//Draw center point		
		paint = new Paint(blendedFill);
		paint.setAntiAlias(true);
		canvas.drawCircle(rect.left + (size * 0.5f), rect.top + (size * 0.6519f), size * 0.0268f, paint);	
		
	}	
}
