/*
 * Draws a page indicator for a banner as a row of dots, in which the current page is a stroked
 * circle and every other page is a thin filled bar. setTotal changes the desired width and so
 * triggers a new measure, while setIndex only clamps the index and redraws. Nothing is drawn when
 * there is one page or fewer.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BannerIndicator extends View implements com.taobao.alijk.view.banner.BannerIndicator {
	private int total = 1;
	private int index = 0;
	private int selectedColor = Color.parseColor("#00BDA0");
	private int unselectedColor = Color.parseColor("#CCCCCC");

	/**
	 * Field initializers run after the View constructor, so getResources is usable here; sizes are
	 * dp values scaled by density, so 6 dp is 12 px at density 2.
	 */
	private int dotWidth = (int)(6 * getResources().getDisplayMetrics().density);
	private int strokeWidth = (int)(1.5 * getResources().getDisplayMetrics().density);
	private int dotHeight =(int)(6 * getResources().getDisplayMetrics().density) ;
	private int dotSpacing = (int)(4 * getResources().getDisplayMetrics().density);

	private Paint fillPaint;
	private Paint strokePaint;
	private RectF rectF;

	public BannerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(unselectedColor);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(selectedColor);

		rectF = new RectF();
	}

	public BannerIndicator(Context context) {
		this(context, null);
	}

	public BannerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);

		int desiredWidth;
		int desiredHeight;

		if (mWidthMode == MeasureSpec.EXACTLY) {
			// With an exact size the view takes the larger of that size and its desired width, so
			// it never shrinks below the dots; AT_MOST caps the desired width and UNSPECIFIED uses
			// it as is.
			desiredWidth = Math.max(getDesiredWidth(), mWidthSize);
		} else {
			desiredWidth = getDesiredWidth();
			if (mWidthMode == MeasureSpec.AT_MOST) {
				desiredWidth = Math.min(desiredWidth, mWidthSize);
			}
		}

		if (mHeightMode == MeasureSpec.EXACTLY) {
			desiredHeight = Math.max(getDesiredHeight(), mHeightSize);
		} else {
			desiredHeight = getDesiredHeight();
			if (mHeightMode == MeasureSpec.AT_MOST) {
				desiredHeight = Math.min(desiredHeight, mHeightSize);
			}
		}

		setMeasuredDimension(desiredWidth, desiredHeight);
	}

	private int getDesiredHeight() {
		return dotHeight + getPaddingTop() + getPaddingBottom();
	}

	private int getDesiredWidth() {
		// Dots, plus the gaps between them, plus padding, plus room for the selected circle when
		// dotHeight exceeds dotWidth. At density 2 with three pages this is 12*3 + 8*2 = 52 px
		// before padding.
		return dotWidth * total + dotSpacing * (total - 1) + getPaddingLeft() + getPaddingRight() + (dotHeight - dotWidth);
	}

	/**
	 * Keeps index within 0 to total - 1.
	 */
	private void clampIndex() {
		if (index < 0) {
			index = 0;
		}
		if (total - 1 < index) {
			index = total - 1;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);

		if (total > 1) {
			int paddingLeft = getPaddingLeft();
			int paddingTop = getPaddingTop();

			int x = paddingLeft + dotWidth / 2;
			// Shifts the first center right by half of any extra circle height, so a selected
			// first dot stays inside the padding; the shift is zero with the default equal sizes.
			x = x + (dotHeight - dotWidth) / 2;

			int y = paddingTop + dotHeight / 2;

			for (int i = 0; i < total; i++) {
				// Centers step by dot width plus spacing: at density 2 with no padding they fall
				// at 6, 26 and 46 px.
				int cx = x + (dotWidth + dotSpacing) * i;
				int cy = y;
				if (i == index) {
					// The radius is reduced by half the stroke so the outline stays within
					// dotHeight: 6 - 1.5 = 4.5 px at density 2.
					canvas.drawCircle(cx, cy, dotHeight/2.0f - strokeWidth/2.0f, this.strokePaint); // draw circle
				} else {

					// Unselected pages are bars one stroke thick and one dot wide, rounded at the
					// ends.
					rectF.left = cx - dotWidth/2.0f;
					rectF.top = cy - strokeWidth/2.0f;

					rectF.right = cx + dotWidth/2.0f;
					rectF.bottom = cy + strokeWidth/2.0f;

					canvas.drawRoundRect(rectF, dotHeight/2.0f, dotHeight/2.0f, this.fillPaint);
				}
			}
		}
	}

	@Override
	public void setTotal(int total) {
		// A count of zero or less is treated as one page; layout is requested because the desired
		// width depends on the count.
		this.total = total <= 0 ? 1 : total;

		requestLayout();
		invalidate();
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
		clampIndex();

		invalidate();
	}

	/**
	 * View itself
	 */
	@Override
	public View getView() {
		return this;
	}
}
