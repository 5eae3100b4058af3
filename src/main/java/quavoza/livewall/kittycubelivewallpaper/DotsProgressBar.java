/*
 * Draws a horizontal row of dotsCount filled circles centred across the measured width. The dot at
 * activeIndex uses the black paint and the rest use the pale one. Construction sets up both paints
 * and posts the animator runnable on the handler. startAnimation resets activeIndex to -1, which
 * leaves no dot highlighted until something changes it, and onDetachedFromWindow removes the
 * runnable so nothing stays queued after the view leaves its window.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


	
	Handler handler = new Handler();
	int activeIndex = 0;

	private int width;
	private int height;

	private float dotRadius;
	private int dotSpacing = 7;
	int dotsCount = 6;
	int step = 1;

	Runnable animator = new DotsProgressRunnable(this);

	public DotsProgressBar(Context context) {
		super(context);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		dotRadius = 8;

		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(Color.parseColor("#000000"));

		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(Color.parseColor("#F0E8D0"));

		startAnimation();
	}

	public void startAnimation() {
		activeIndex = -1;
		// Removing first means repeated calls leave one queued run of the animator instead of
		// stacking several.
		handler.removeCallbacks(animator);
		handler.post(animator);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(animator);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The row's total span is subtracted from the width and halved. With width 200, six dots
		// of radius 8 and spacing 7, this gives (200 - 96 - 35) / 2 = 34.5, which becomes the
		// first circle's centre x.
		float startPosition = (width - (dotsCount * dotRadius * 2)
				- ((dotsCount - 1) * dotSpacing)) / 2;

		float currentPosition = startPosition;

		// height / 2 is integer division before the float conversion, so an odd height of 21 puts
		// the line at 10.
		float midLine = height / 2;

		for (int i = 0; i < dotsCount; i++) {
			if (i == activeIndex)
				canvas.drawCircle(currentPosition, midLine, dotRadius,
						activePaint);
			else
				canvas.drawCircle(currentPosition, midLine, dotRadius,
						inactivePaint);

			currentPosition = currentPosition + dotRadius * 2 + dotSpacing;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = MeasureSpec.getSize(widthMeasureSpec);

		// Height depends only on dotRadius and vertical padding, so radius 8 with no padding
		// measures 16 pixels whatever the parent offers; width takes the spec size as is.
		height = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
		setMeasuredDimension(width, height);
	}

	/**
	 * Only stores the count, which takes effect at the next onDraw; nothing here requests a redraw
	 * or a new measure.
	 */
	public void setDotsCount(int count) {
		this.dotsCount = count;
	}

}
