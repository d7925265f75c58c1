/*
 * A FrameLayout whose only behavior is a gradient background, drawn from top to bottom and built
 * in code; every constructor reaches setupBackground() through the three-argument one.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ALHBottomMaskLayout extends FrameLayout {
   public ALHBottomMaskLayout(@NonNull Context context) {
      this(context, (AttributeSet)null);
   }

   public ALHBottomMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ALHBottomMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setupBackground();
   }

   private void setupBackground() {
      // The gradient runs from the first color at the top to the second at the bottom, and neither
      // color can be changed from outside.
      GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 1342177280});
      this.setBackgroundDrawable(drawable);
   }
}
