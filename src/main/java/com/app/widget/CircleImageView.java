/*
 * Clips the image to a circle inside the view and strokes a ring just inside its edge. Both
 * setters change the ring's size and redraw; only setBorder also changes its color, which starts
 * white.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a circle, with an optional ring around it.
 */
public class CircleImageView extends ImageView {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	/**
	 * Both sizes start at zero, so by default the picture fills the largest circle and no ring is
	 * drawn.
	 */
	private int borderWidth = 0;
	private int borderGap = 0;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	/**
	 * The ring's width and the gap between the ring and the picture, in pixels.
	 */
	public void setBorderSize(int width, int gap) {
		borderWidth = width;
		borderGap = gap;
		invalidate();
	}

	public void setBorder(int color, int width) {
		borderPaint.setColor(color);
		borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The shorter side sets the circle: a 100×60 view gives radius 30 centred at (50, 30).
		float radius = Math.min(cx, cy);
		// With width 4 and gap 2, a radius of 30 leaves a picture radius of 24. An oversized
		// border clamps this to 0, which hides the picture.
		float inner = Math.max(radius - borderWidth - borderGap, 0);
		clip.reset();
		clip.addCircle(cx, cy, inner, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its path, so drawing at radius minus half the width keeps the
			// ring inside the view: width 4 on radius 30 draws at 28, covering 26 to 30.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
