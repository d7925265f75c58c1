/*
 * A FrameLayout that can draw a 2dp rounded gradient border over its children. The stroke
 * rectangle is rebuilt on each measure and inset by half the stroke, so the whole line falls
 * inside the view.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.GradientUtils;

public class ALHRoundBackgroundBorder extends FrameLayout {

	protected Paint borderPaint = new Paint();
	private RectF borderRect;
	private boolean showBorder = false;
	private LinearGradient borderGradient;

	private float strokeWidth;
	private float inset;

	/**
	 * Takes effect on the next draw; it does not invalidate.
	 */
	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}

	public ALHRoundBackgroundBorder(@NonNull Context context) {
		super(context);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);

		strokeWidth = DrawableUtils2.dipToPx(2);
		inset = strokeWidth / 2f;
		borderPaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A 2dp stroke gives a 1dp inset; the extra 0.5 px on the right and bottom pulls those
		// edges in slightly further.
		borderRect = new RectF(inset, inset,
				getMeasuredWidth() - inset - 0.5f,
				getMeasuredHeight() - inset - 0.5f);
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The vertical gradient is built once, from the height at the first draw, and kept after
		// that.
		if (this.borderGradient == null) {
			this.borderGradient = GradientUtils.createPrimaryGradient(0, getMeasuredHeight());
			borderPaint.setShader(this.borderGradient);
		}

		if (showBorder) {
			canvas.drawRoundRect(borderRect, DrawableUtils2.dipToPx(6), DrawableUtils2.dipToPx(6), borderPaint);
		}
	}

}
