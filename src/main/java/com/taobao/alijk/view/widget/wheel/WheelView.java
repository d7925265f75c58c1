/*
 * Wheel picker built on TosGallery that keeps the selected slot centred. onLayout computes a
 * selector rectangle around the gallery centre from the first child's height. After the base class
 * draws the children, dispatchDraw paints an optional selector drawable in that rectangle and two
 * one-pixel grey lines near the top and bottom edges, so drawing depends on a layout pass having
 * run. Selection changes also request a click sound.
 */
package com.taobao.alijk.view.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.taobao.alijk.res.BaseResources;

public class WheelView extends TosGallery{
	public static final int SELECTED_TEXT_COLOR = BaseResources.color.B_black_85;
	public static final int DEFAULT_TEXT_COLOR = BaseResources.color.ddt_gray_comment_time;

	private Drawable selectorDrawable = null;
	private Rect selectorRect = new Rect();

	private GradientDrawable topShadow = null;
	private GradientDrawable bottomShadow = null;
	private static final int[] SHADOW_COLORS = new int[]{0xffdddddd,0xffdddddd,0xffdddddd};

	public WheelView(Context context) {
		super(context);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Every constructor calls this after its super call, which sets the centred slot, orientation
	 * 2, horizontal centring, full alpha for unselected items and no scrollbar.
	 */
	private void initView(Context context) {
		setVerticalScrollBarEnabled(false);
		setSlotInCenter(true);
		setOrientation(2);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setUnselectedAlpha(1f);
		setWillNotDraw(false);

		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
		setSoundEffectsEnabled(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so that the selector and lines paint over them.
		super.dispatchDraw(canvas);
		drawSelectorDrawable(canvas);
		drawShadows(canvas);
	}

	@Override
	public void setOrientation(int orientation) {
		// Orientation 1 is rejected, and this override also checks the call in initView, which
		// passes 2.
		if (1 == orientation) {
			throw new IllegalArgumentException("The orientation must be VERTICAL");
		}
		super.setOrientation(orientation);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		final int centerOfGallery = getCenterOfGallery();
		final View child = getChildAt(0);
		// Uses 50 pixels when there are no children; with a centre of 200 and h of 50, the
		// selector spans y 175 to 225.
		int h = 50;
		if(child != null) h = child.getMeasuredHeight();
		int itemTop = centerOfGallery - h/2;
		selectorRect.set(getPaddingLeft(), itemTop, getWidth() - getPaddingRight(), itemTop + h);
	}

	@Override
	protected void selectionChanged() {
		super.selectionChanged();
		// Android plays this only when sound effects are enabled, and initView turns them off.
		playSoundEffect(0);
	}

	private void drawSelectorDrawable(Canvas canvas){
		Drawable selector = selectorDrawable;
		if (selector != null) {
			selector.setBounds(selectorRect);
			selector.draw(canvas);
		}
	}

	private void drawShadows(Canvas canvas){
		// The lines sit at twice the selector height from the top and bottom edges and are one
		// pixel tall, since all three gradient colours match; with h of 50 the top line covers y
		// 99 to 100.
		int top = (int) (selectorRect.height() * 2.0);
		topShadow.setBounds(0, top-1, getWidth(), top);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight()-top-1, getWidth(), getHeight()-top);
		bottomShadow.draw(canvas);
	}
}
