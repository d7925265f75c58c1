/*
 * Draws a rounded rectangle with an optional fill and an optional border. Color, corner radius and
 * stroke width come from XML attributes or from the setters. The constructor reads the attributes
 * and then builds the paints, and onDraw sizes both rectangles from the measured size on every
 * draw.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.alijk.res.BaseResources;

public class RoundRectView extends View {
	/**
	 * The constructor always overwrites this with the attribute value, or with 0 when the
	 * attribute is absent.
	 */
	private int borderColor = 0xFFFF8480;
	private int innerColor;
	private int cornerRadius;
	private int strokeWidth;
	private Paint strokePaint;
	private Paint fillPaint;
	private RectF strokeRect;
	private RectF fillRect;

	public RoundRectView(Context context) {
		this(context, null);
	}

	public RoundRectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				BaseResources.IconFontStyleable.RoundRect, 0, 0);
		try {
			borderColor = a.getColor(
					BaseResources.IconFontStyleable.RoundRect_borderColor, 0);
			innerColor = a.getColor(
					BaseResources.IconFontStyleable.RoundRect_innerColor, 0);
			cornerRadius = (int) a
					.getDimension(
					BaseResources.IconFontStyleable.RoundRect_cornerRadius, 0);
			strokeWidth = (int) a
					.getDimension(
					BaseResources.IconFontStyleable.RoundRect_strokeWidth, 0);
		} finally {
			// Recycled in finally so the TypedArray is returned even if reading an attribute
			// throws.
			a.recycle();
		}

		// Runs after the attributes are read so the stroke paint gets the attribute's width.
		initPaints();

		
	}

	private void initPaints() {
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setAntiAlias(true);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		
		strokeRect = new RectF(0,0,0,0);
		fillRect = new RectF(0,0,0,0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		strokePaint.setColor(borderColor);
		fillPaint.setColor(innerColor);
		
		int width=getMeasuredWidth();
		int height=getMeasuredHeight();
		
		// Insets by half the stroke so the border line stays inside the view: a stroke of 4 in a
		// 100-wide view gives 2 to 98. Integer division drops the odd pixel, so a stroke of 3
		// insets by 1.
		strokeRect.set(strokeWidth/2, strokeWidth/2, width-strokeWidth/2, height-strokeWidth/2);
		fillRect.set(strokeWidth/2, strokeWidth/2, width-strokeWidth/2, height-strokeWidth/2);
		
		// A color of 0 is fully transparent, so zero values skip the draw call entirely; the
		// border also needs a nonzero width.
		if (innerColor != 0) {
			canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
		}

		if (strokeWidth != 0 && borderColor != 0) {
			canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);
		}
		super.onDraw(canvas);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getInnerColor() {
		return innerColor;
	}

	public void setBorderColor(int borderColor) {
		// Each setter both redraws and requests a new layout pass.
		this.borderColor = borderColor;
		invalidate();
		requestLayout();
	}

	public void setInnerColor(int innerColor) {
		this.innerColor = innerColor;
		invalidate();
		requestLayout();
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		invalidate();
		requestLayout();
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidate();
		requestLayout();
	}

	
}
