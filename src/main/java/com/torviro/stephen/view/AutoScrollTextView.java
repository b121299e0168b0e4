/*
 * Draws its own text as a ticker that moves left by speed pixels per frame. startScroll sets the
 * flag that makes onDraw queue the next frame, and the position is reset to zero once the text has
 * fully left the view.
 */
package com.torviro.stephen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Ticker: the text enters at the right edge and runs to the left, then starts again. The text
 * width is measured on every frame, so a later setText is scrolled at its own length. It moves
 * speed pixels every 20 ms.
 */
public class AutoScrollTextView extends TextView {
	private float speed;
	/**
	 * Pixels the text has moved left of the right edge; it starts at 0, so the first frame draws
	 * the text just outside the view on the right.
	 */
	private float step;
	private boolean isScrolling;

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void startScroll() {
		isScrolling = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText().toString();
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		float textWidth = paint.measureText(text);
		// Centres the text vertically: ascent is negative, so with height 40, ascent -12 and
		// descent 3 the baseline is (40 + 12 - 3) / 2 = 24.5.
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		canvas.drawText(text, getWidth() - step, y, paint);
		if (isScrolling) {
			step += speed;
			// The text is only gone once its left edge is a whole text width past the left side;
			// with width 300, text 100 and speed 2 it restarts after 201 frames, about 4 s.
			if (step > getWidth() + textWidth) {
				step = 0;
			}
			// Each frame schedules the next one, so the loop runs for as long as isScrolling stays
			// true.
			postInvalidateDelayed(20);
		}
	}
}
