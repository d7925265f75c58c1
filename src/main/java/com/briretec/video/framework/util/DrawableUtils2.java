/*
 * Provides static shortcuts over the application context from MediaContext for unit conversion and
 * resources. It also builds solid rounded drawables, and these route their radii through one
 * helper that expands four corners into the x/y pair array that GradientDrawable and
 * RoundRectShape both expect.
 */
package com.briretec.video.framework.util;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.briretec.video.app.MediaContext;

public class DrawableUtils2 {

	public static float dipToPx(float dip) {
		return DensityUtils.dpToPx(MediaContext.getContext(), dip);
	}

	public static int dipToPxInt(float dip) {
		// The cast truncates toward zero, so a result of 2.75 px becomes 2.
		return (int) DensityUtils.dpToPx(MediaContext.getContext(), dip);
	}

	public static String getString2(int resId) {
		return MediaContext.getContext().getString(resId);
	}

	public static int getDimensionPx(int resId){
		// getDimension returns pixels already scaled for density; the cast drops the fraction.
		return (int) MediaContext.getContext().getResources().getDimension(resId);
	}

	public static int getColor2(int resId){
		return MediaContext.getContext().getResources().getColor(resId);
	}

	public static Drawable gradientDrawable(GradientDrawable.Orientation orientation, int startColor, int endColor){
		return new GradientDrawable(orientation, new int[] { startColor, endColor });
	}

	public static Drawable getDrawable2(int resId){
		return MediaContext.getContext().getResources().getDrawable(resId);
	}

	// the same value is used as width, height and corner radius
	public static Drawable roundedDrawable(int size, int color){
		return drawableWithCorners(size, size, size, color);
	}

	public static Drawable roundedSizedDrawable(int radius, int color){
		final int r = radius;
		// Width and height 0 pass the size check, so the drawable reports a zero intrinsic size.
		return buildRoundedDrawable(0, 0, r, r, r, r, color);
	}

	public static Drawable drawableWithCorners(int width, int height, int radius, int color){
		final int r = radius;
		return buildRoundedDrawable(width, height, r, r, r, r, color);
	}

	public static Drawable buildRoundedDrawable(int width, int height, int topLeft, int topRight, int bottomRight, int bottomLeft, int color){
		float[] array = buildCornerArray(topLeft, topRight, bottomRight, bottomLeft);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadii(array);
		// A negative width or height skips setSize and leaves the drawable's intrinsic size unset.
		if(width >= 0 && height >= 0){
			drawable.setSize(width, height);
		}
		return drawable;
	}

	@SuppressWarnings("deprecation")
	public static Drawable tintedDrawable(int resId, int tintColor){
		Drawable drawable = MediaContext.getContext().getResources().getDrawable(resId);
		// only bitmap drawables are tinted; others are returned unchanged
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = new BitmapDrawable(MediaContext.getContext().getResources(),
					((BitmapDrawable) drawable).getBitmap());
			// LightingColorFilter multiplies each RGB channel by the first color and adds the
			// second, so with black every pixel's color becomes tintColor while its alpha, and so
			// the shape, stays.
			bd.setColorFilter(new LightingColorFilter(Color.BLACK, tintColor));
			return bd;
		} else {
			return drawable;
		}
	}

	public static ShapeDrawable roundedShapeDrawable(int radius, int color){
		return buildShapeDrawable(radius, radius, radius, radius, color);
	}

	public static ShapeDrawable buildShapeDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, int color){
		float[] array = buildCornerArray(topLeft, topRight, bottomRight, bottomLeft);
		// Null inset and inner radii give a filled rounded rectangle with no hole.
		RoundRectShape shape = new RoundRectShape(array, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable();
		shapeDrawable.setShape(shape);
		shapeDrawable.getPaint().setColor(color);
		return shapeDrawable;
	}

	/**
	 * Returns eight floats, each radius repeated as its x and y value, in top-left, top-right,
	 * bottom-right, bottom-left order; (4, 8, 0, 2) gives [4,4,8,8,0,0,2,2].
	 */
	private static float[] buildCornerArray(int topLeft, int topRight, int bottomRight, int bottomLeft){
		float[] array = new float[]{
				topLeft,
				topLeft,

				topRight,
				topRight,

				bottomRight,
				bottomRight,

				bottomLeft,
				bottomLeft,
		};

		return array;
	}
}
