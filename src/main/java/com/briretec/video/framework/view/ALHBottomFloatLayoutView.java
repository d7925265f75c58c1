/*
 * A bottom sheet: a vertical layout with an empty area on top, weighted to take the space left
 * over, and a content section below it. The content section holds a small rounded handle and a
 * frame for the view the caller supplies. show() makes the sheet visible and slides the content up
 * from its own height. If the content has not been measured yet, show() sets pendingShow and
 * starts the slide from onLayout. hide() slides the content back down. A tap on the empty area
 * goes to a close listener, and BottomFloatCallback is the hook through which the shown and hidden
 * events can be reported.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.anim.EaseOutQuintInterpolator;

public class ALHBottomFloatLayoutView extends LinearLayout {
   private View dismissArea;
   private FrameLayout contentContainer;
   private ImageView dividerView;
   private LinearLayout contentLayout;
   /**
    * Set by show() while the content height is still 0, and cleared by the next onLayout once it
    * has started the slide.
    */
   private boolean pendingShow = false;

   BottomFloatCallback callback;

   public ALHBottomFloatLayoutView(Context context) {
      this(context, (AttributeSet)null);
   }

   public ALHBottomFloatLayoutView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ALHBottomFloatLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews();
   }

   private void initViews() {
      this.setOrientation(1);
      this.setOnClickListener(new BottomFloatNoOpClickListener(this));
      this.dismissArea = new ImageView(this.getContext());
      // The ids are taken from the views' hash codes, so each child has an id without needing an
      // XML resource.
      this.dismissArea.setId(this.dismissArea.hashCode());
      LayoutParams dismissParams = new LayoutParams(-1, -2);
      // Weight 1 with a wrap-content height makes the empty area fill all the height the content
      // does not use, so any tap above the sheet lands on it.
      dismissParams.weight = 1.0F;
      this.addView(this.dismissArea, dismissParams);

      this.contentLayout = new LinearLayout(this.getContext());
      this.contentLayout.setOrientation(1);
      this.contentLayout.setId(this.contentLayout.hashCode());
      this.contentLayout.setBackground(DrawableUtils2.getDrawable2(AppResources.DrawableIds.bottomfloat_bg));

      this.addView(this.contentLayout, new LayoutParams(-1, -2));
      this.dividerView = new ImageView(this.getContext());
      this.dividerView.setImageDrawable(this.getDivider());

      LayoutParams mParams = new LayoutParams(-1, -2);
      mParams.gravity = 1;
      mParams.topMargin = this.dpToPixelsInt(10.0F);
      mParams.bottomMargin = this.dpToPixelsInt(10.0F);
      this.contentLayout.addView(this.dividerView, mParams);

      this.contentContainer = new FrameLayout(this.getContext());
      this.contentLayout.addView(this.contentContainer, new LayoutParams(-1, -2));
      this.dismissArea.setOnClickListener(new BottomFloatCloseClickListener(this));

      // Visibility 8, GONE: the sheet starts hidden, and show() makes it visible.
      this.setVisibility(8);
   }

   public void setCallback(BottomFloatCallback callback) {
      this.callback = callback;
   }

   public void setContentView(View contentView) {
      this.setContentView(contentView, new FrameLayout.LayoutParams(-1, -2));
   }

   /**
    * A null view is ignored. A view that already has a parent is detached first, because a view
    * cannot be added to two parents. The container keeps only one child.
    */
   public void setContentView(View contentView, FrameLayout.LayoutParams params) {
      if (contentView != null) {
         if (contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
         }
         
         this.contentContainer.removeAllViews();
         this.contentContainer.addView(contentView, params);
      }
   }

   final void hideWithAnimation() {
      // Any slide in progress is cancelled before the content moves down by its full height over
      // 400ms; visibility is not changed here.
      this.contentLayout.animate().cancel();
      this.contentLayout.animate().translationY((float)this.contentLayout.getHeight()).setDuration(400L).setInterpolator(new EaseOutQuintInterpolator()).setListener(new BottomFloatHideAnimListener(this)).start();
   }

   private Drawable getContentViewBackground() {
      GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1090519040, -16777216});
      float p10dp = this.dpToPixels(10.0F);
      float p0dp = 0.0F;
      // The radii come in x/y pairs from the top-left corner clockwise, so only the two top
      // corners are rounded, by 10dp each.
      drawable.setCornerRadii(new float[]{p10dp, p10dp, p10dp, p10dp, p0dp, p0dp, p0dp, p0dp});
      return drawable;
   }

   private Drawable getDivider() {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(1342177280);
      float p4dp = this.dpToPixels(4.0F);
      // The radius is 4dp on every corner of a 22x4dp shape, which gives the handle fully rounded
      // ends.
      drawable.setCornerRadii(new float[]{p4dp, p4dp, p4dp, p4dp, p4dp, p4dp, p4dp, p4dp});
      drawable.setSize(this.dpToPixelsInt(22.0F), this.dpToPixelsInt(4.0F));
      return drawable;
   }

   public void show() {
      this.setVisibility(0);
      // A height above 0 means the content has been laid out, so the slide knows how far to
      // travel.
      if (this.contentLayout.getHeight() > 0) {
         this.showWithAnimation();
      } else {
         // Not measured yet: start the animation after the next layout pass
         this.pendingShow = true;
         this.requestLayout();
      }

   }

   public void setDividerVisibility(int visibility) {
      this.dividerView.setVisibility(visibility);
   }

   public void hide() {
      this.hideWithAnimation();
   }

   public boolean isShowing() {
      // True whenever the sheet is visible, including while the slide-down runs, since hide()
      // leaves visibility unchanged.
      return this.getVisibility() == 0;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // The check runs after super.onLayout, so the content height is known by the time the slide
      // starts.
      if (this.pendingShow) {
         this.showWithAnimation();
         this.pendingShow = false;
      }

   }

   private void showWithAnimation() {
      this.contentLayout.animate().cancel();
      // The content starts shifted down by its own height, just below its resting place; with a
      // height of 600px it starts at +600 and slides to 0.
      this.contentLayout.setTranslationY((float)this.contentLayout.getHeight());
      this.contentLayout.animate().translationY(0.0F).setDuration(400L).setInterpolator(new EaseOutQuintInterpolator()).setListener(new BottomFloatShowAnimListener(this)).start();
   }

   private int dpToPixelsInt(float dp) {
      // Unit 1 is dip; the cast truncates, so 10dp at a density of 2.625 gives 26.25, which
      // becomes 26px.
      return (int)TypedValue.applyDimension(1, dp, this.getResources().getDisplayMetrics());
   }

   private float dpToPixels(float dp) {
      return TypedValue.applyDimension(1, dp, this.getResources().getDisplayMetrics());
   }

   public interface BottomFloatCallback {
      void onShown();

      void onHidden();
   }
}
