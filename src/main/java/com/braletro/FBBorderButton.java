/*
 * Button that hands its border radius and stroke to a BorderHelper: onDraw clips the canvas before
 * the button content is painted, and draw paints the border over the finished view.
 */
package com.braletro;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.alipay.birdnest.util.BorderHelper;

public class FBBorderButton extends Button implements IBorderable {
	private BorderHelper mBorderHelper = null;
	public FBBorderButton(Context context) {
		super(context);
		mBorderHelper = new BorderHelper();
	}

	public FBBorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderHelper = new BorderHelper();
	}

	public FBBorderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBorderHelper = new BorderHelper();
	}
	
	@Override
	public void setBorderRadius(int radius) {
		mBorderHelper.setBorderRadius(radius);
	}

	@Override
	public void setBorder(int color, int width) {
		mBorderHelper.setBorder(color, width);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (mBorderHelper != null) {
			mBorderHelper.clipBorder(canvas);
		}
		super.onDraw(canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mBorderHelper != null) {
			mBorderHelper.draw(canvas);
		}
	}
	
	/**
	 * After destroy, the null checks skip border drawing, but setBorder and setBorderRadius must
	 * not be called again.
	 */
	@Override
	public void destroy() {
		mBorderHelper.destroy();
		mBorderHelper = null;		
	}

	@Override
	public void setBorderRadiusArray(float[] radiusArray) {
		
	}
}
