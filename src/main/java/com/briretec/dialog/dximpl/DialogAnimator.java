/*
 * Sets up a window that draws under a transparent status bar, and runs the dialog's enter and exit
 * animations. animateIn fades in the background and pops in the dialog view. animateOut fades out
 * the background and runs endAction either at once or when the hide animation ends. The activity
 * must be set before these calls, and applyWindowFlags must run before content is set.
 */
package com.briretec.dialog.dximpl;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

class DialogAnimator {
    AppCompatActivity activity;
    private AnimationFactory animations;

    public DialogAnimator(AppCompatActivity activity) {
        this.activity = activity;
        animations = new AnimationFactory();
    }

    /**
     * Returns early if the activity is null or already finishing. System-bar changes apply only on
     * API 21 and above.
     */
    public void applyWindowFlags() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // These flags let the layout extend under the status bar while keeping a stable inset
            // size.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // On API 26 and above, the navigation bar is white and its icons are drawn dark.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setNavigationBarColor(Color.WHITE);
                {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }

            // On API 23 and above, the status bar icons are drawn dark so they show on a light
            // page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void fadeIn(View target) {
        if (target == null) {
            return;
        }
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        target.setVisibility(View.VISIBLE);
        target.startAnimation(animation);
    }

    private void fadeOut(View target) {
        if (target == null) {
            return;
        }
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        // fillAfter keeps the background transparent after the fade, instead of snapping back to
        // opaque.
        animation.setFillAfter(true);
        target.startAnimation(animation);
    }

    public void animateIn(View pageBackground, View dialogView) {
        fadeIn(pageBackground);

        if (dialogView != null) {
            dialogView.startAnimation(animations.createShowAnimation());
        }
    }

    public void animateOut(View pageBackground, View dialogView, final Runnable endAction) {
        fadeOut(pageBackground);
        // An absent or unmeasured dialog view has nothing to animate, so endAction runs
        // immediately.
        if (dialogView == null || dialogView.getMeasuredHeight() <= 0) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        Animation animation = animations.createHideAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (endAction != null) {
                    endAction.run();
                }
                // This runs after endAction, so it replaces the fade transition that endAction
                // sets with no transition.
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialogView.startAnimation(animation);
    }
}
