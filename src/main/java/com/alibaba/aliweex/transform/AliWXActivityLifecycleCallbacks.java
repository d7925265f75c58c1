/*
 * Plays a 3D page-turn transition between activities by taking a screenshot of the outgoing page,
 * placing it in an ImageView over the incoming page, and rotating both views together. When a new
 * activity whose intent asks for a "3d" transform is created, the last paused activity
 * (mActivityA) is captured into mPreView. When a 3D activity finishes, onActivityPaused records it
 * in mActivityB, turns off the system animation and captures it over activity A instead. On the
 * next resume the preview is added to the content and, 300 ms later, transform3D rotates it out,
 * reversed when mActivityB is set. When $ipChange is non-null, each method hands its arguments to
 * ipc$dispatch and skips its own body.
 */
package com.alibaba.aliweex.transform;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

public class AliWXActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  public static transient IpChange $ipChange;
  /**
   * Set by every pause except a finishing 3D activity. It is the page captured for the forward
   * transition and the page the reverse transition lands on.
   */
  private WeakReference<Activity> mActivityA;
  /**
   * Set only while a finishing 3D activity is being left. While it holds a live activity, the next
   * resume plays the reversed animation. destoryPreTransformView clears it.
   */
  private WeakReference<Activity> mActivityB;
  /**
   * Screenshot view waiting to be shown. It is attached on resume only while it has no parent, so
   * a later resume does not add it a second time.
   */
  private View mPreView;
  /**
   * True from the start of a transform3D animation until it ends, is cancelled or fails to start.
   * It lets only one transition run at a time.
   */
  private boolean mIsAnimationing;

  @Override
  public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
      return;
    }

    // The snapshot is of the earlier activity, taken here before the new page has drawn over the
    // screen.
    if (mActivityA != null && mActivityA.get() != null) {
      Activity preActivity = mActivityA.get();
      if (!TransformConfig.blockTransform3D() && hasTransform3DParams(activity)) {
        // A failed capture returns null, and a preview is still built from it.
        final Bitmap preBitmap = createBitmapByActivityRootView(preActivity);
        createPreView(activity, preBitmap);
      }
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
  }

  @Override
  public void onActivityResumed(final Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

    // The parent check keeps an already attached preview from being re-added on a later resume.
    if (mPreView != null && mPreView.getParent() == null) {
      final View contentView = activity.findViewById(android.R.id.content);
      View currentView = null;
      if (contentView != null && contentView instanceof ViewGroup) {
        ViewGroup contentViewGroup = (ViewGroup) contentView;

        // The first child of android.R.id.content is the page's own layout root, and it is the
        // view that rotates in.
        if (contentViewGroup.getChildCount() > 0) {
          currentView = contentViewGroup.getChildAt(0);
        }

        // Adding the preview last and bringing it to the front makes it cover the new page until
        // the rotation moves it away.
        contentViewGroup.addView(mPreView);
        mPreView.bringToFront();
      }

      final View currentViewF = currentView;

      // With no page root there is nothing to animate, so no animation is scheduled.
      if (contentView == null || currentViewF == null) {
        return;
      }

      // A live mActivityB means activity A is coming back after a 3D activity finished, so the
      // animation runs right to left.
      final boolean reverse = mActivityB != null && mActivityB.get() != null;

      contentView.postDelayed(new Runnable() {
        public static transient IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }

          // The delay argument is in seconds, and transform3D multiplies it by 1000, so the value
          // 1 gives a 1000 ms animation.
          transform3D(activity, mPreView, currentViewF, reverse, 1, new Animator.AnimatorListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                return;
              }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                return;
              }

              // Reads the field at the time the animation ends, then removes the screenshot and
              // resets the shared state.
              destoryPreTransformView(activity, mPreView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                return;
              }

              destoryPreTransformView(activity, mPreView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                return;
              }
            }
          });

        }
      }, 300);
    }

  }

  @Override
  public void onActivityPaused(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

    // Only a finishing activity that asked for 3D, on a device not blocked, takes this branch.
    // Non-finishing pauses, including those of 3D pages, fall to the else branch.
    if (activity != null && activity.isFinishing() && activity.getIntent() != null && !TransformConfig.blockTransform3D() && hasTransform3DParams(activity)) {
      mActivityB = new WeakReference<>(activity);
      // Passing 0, 0 turns off the system exit animation, so only the custom rotation is seen.
      activity.overridePendingTransition(0, 0);

      if (mActivityA != null && mActivityA.get() != null) {
        Activity activityA = mActivityA.get();
        // The finishing page is captured and set over activity A; A's onActivityResumed attaches
        // it and plays the reverse.
        Bitmap bitmap = createBitmapByActivityRootView(activity);
        createPreView(activityA, bitmap);
      }
    } else {
      mActivityA = new WeakReference<>(activity);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
      return;
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
  }

  /**
   * Hides the view before detaching it. Clearing both fields stops the next resume from re-showing
   * a stale screenshot or playing in reverse.
   */
  private void destoryPreTransformView(Activity activity, View preView) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("destoryPreTransformView.(Landroid/app/Activity;Landroid/view/View;)V", new Object[]{this, activity, preView});
      return;
    }

    if (preView != null) {
      preView.setVisibility(View.GONE);
      if (preView.getParent() != null && preView.getParent() instanceof ViewGroup) {
        ViewGroup parent = (ViewGroup) preView.getParent();
        parent.removeView(preView);
      }
    }
    mPreView = null;
    mActivityB = null;
  }

  private void createPreView(final Activity activity, final Bitmap bitmap) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("createPreView.(Landroid/app/Activity;Landroid/graphics/Bitmap;)V", new Object[]{this, activity, bitmap});
      return;
    }

    // A new ImageView replaces any preview that was never shown.
    ImageView preImageView = new ImageView(activity);
    preImageView.setImageBitmap(bitmap);
    mPreView = preImageView;
  }

  private boolean hasTransform3DParams(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean) ipChange.ipc$dispatch("hasTransform3DParams.(Landroid/app/Activity;)Z", new Object[]{this, activity});
    }

    // Returns false at API level 19 or below, so the 3D transition runs only on API 20 and newer.
    if (activity == null || activity.getIntent() == null || Build.VERSION.SDK_INT <= 19) {
      return false;
    }
    try {
      Intent intent = activity.getIntent();
      // Expects a Serializable Map under "wx_options" whose "transform" entry is exactly "3d",
      // compared case-sensitively. Any other shape, or a cast that throws, gives false.
      Serializable extrOpts = intent.getSerializableExtra("wx_options");
      if (extrOpts instanceof Map) {
        @SuppressWarnings("unchecked")
        Map<String, String> opt = (Map) extrOpts;
        String transform = opt.get("transform");
        return "3d".equals(transform);
      }
    } catch (Throwable t) {
      // malformed options mean no 3D transform
    }
    return false;
  }

  /**
   * Captures the decor view's drawing cache and crops off the status bar and action bar strips.
   * For example, a decor height of 1920, frame.top 72 and an action bar of 168 give topY 240 and a
   * bitmap 1680 high. It returns null on any failure.
   */
  private Bitmap createBitmapByActivityRootView(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Bitmap) ipChange.ipc$dispatch("createBitmapByActivityRootView.(Landroid/app/Activity;)Landroid/graphics/Bitmap;", new Object[]{this, activity});
    }

    try {
      View decorView = activity.getWindow().getDecorView();
      if (decorView != null && decorView.getRootView() != null) {
        // The status bar counts as hidden only when SYSTEM_UI_FLAG_FULLSCREEN is set. Below API 16
        // it is assumed to be showing.
        boolean hasSystemBar = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          int systemUiVisibility = decorView.getSystemUiVisibility();
          hasSystemBar = (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        int actionBarHeight = 0;
        boolean hasActionBar = true;
        try {
          // Checks the framework action bar first. If there is none, it falls back to the support
          // library bar, and the Class.forName probe keeps the AppCompatActivity check from
          // running when that library is absent.
          if (activity.getActionBar() != null) {
            hasActionBar = activity.getActionBar().isShowing();
            actionBarHeight = activity.getActionBar().getHeight();
          } else {
            boolean hasAppCompatActivity = false;
            try {
              Class.forName("android.support.v7.app.AppCompatActivity");
              hasAppCompatActivity = true;
            } catch (ClassNotFoundException e) {
              e.printStackTrace();
            }
            if (hasAppCompatActivity) {
              if (activity instanceof AppCompatActivity) {
                ActionBar actionbar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionbar != null) {
                  hasActionBar = actionbar.isShowing();
                  actionBarHeight = actionbar.getHeight();
                }
              }
            }
          }
        } catch (Throwable t) {
          t.printStackTrace();
        }


        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        // If the cache is null, Bitmap.createBitmap throws below, and the outer catch returns
        // null.
        Bitmap source = decorView.getDrawingCache();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);

        // The top of the visible display frame is the status bar's height, and it is zeroed when
        // the window is fullscreen.
        int top = frame.top;
        if (!hasSystemBar) {
          top = 0;
        }
        int actionbarHeight = actionBarHeight;
        if (!hasActionBar) {
          actionbarHeight = 0;
        }
        int height = decorView.getHeight();
        int topY = actionbarHeight + top;
        // The crop always ends at the decor view's bottom edge, so topY plus height equals the
        // decor height.
        height = height - topY;
        Bitmap bitmap = Bitmap.createBitmap(source, 0, topY, decorView.getWidth(), height);
        return bitmap;
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return null;
  }

  /**
   * Returns false without animating when an animation is already running or either view is null;
   * otherwise it starts the animation and returns true. The delay parameter is a duration in
   * seconds.
   */
  private boolean transform3D(final Activity activity, final View fromView, final View toView, boolean reverse, long delay, final Animator.AnimatorListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("transform3D.(Landroid/app/Activity;Landroid/view/View;Landroid/view/View;ZJLandroid/animation/Animator$AnimatorListener;)Z", new Object[]{this, activity, fromView, toView, new Boolean(reverse), new Long(delay), listener}));
    }

    if (mIsAnimationing || fromView == null || toView == null) {
      return false;
    }

    try {
      mIsAnimationing = true;
      DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
      final int width = metrics.widthPixels;
      // Forward (mulite 1) pivots the incoming view on its left edge, rotates it 90→0 and slides
      // it from width to 0. The outgoing view pivots on its right edge, rotating 0→-90 and sliding
      // 0→-width. Reverse flips the signs and pivots; with a width of 1080, toView slides from
      // -1080 to 0.
      final int mulite = reverse ? -1 : 1;
      delay = delay * 1000;
      // The original pivots are saved because toView is the live page root and must get its pivot
      // back after the animation ends or is cancelled.
      final float originToPivotX = toView.getPivotX();
      final float originFromPivotX = fromView.getPivotX();

      toView.setPivotX(reverse ? width : 0);
      fromView.setPivotX(reverse ? 0 : width);

      // Rotations decelerate while translations move at a constant speed, and all four share one
      // duration.
      TimeInterpolator linear = new LinearInterpolator();
      TimeInterpolator deceleration = new DecelerateInterpolator();

      ObjectAnimator newRotate = ObjectAnimator.ofFloat(toView, "rotationY", mulite * 90f, 0);
      newRotate.setInterpolator(deceleration);
      newRotate.setDuration(delay);

      ObjectAnimator preRotate = ObjectAnimator.ofFloat(fromView, "rotationY", 0, -mulite * 90f);
      preRotate.setInterpolator(deceleration);
      preRotate.setDuration(delay);

      ObjectAnimator newTrans = ObjectAnimator.ofFloat(toView, "translationX", mulite * width, 0);
      newTrans.setInterpolator(linear);
      newTrans.setDuration(delay);

      ObjectAnimator preTrans = ObjectAnimator.ofFloat(fromView, "translationX", 0, -mulite * width);
      preTrans.setInterpolator(linear);
      preTrans.setDuration(delay);

      AnimatorSet newAnimator = new AnimatorSet();
      // Chaining with() makes all four animators start together.
      newAnimator.play(newRotate).with(preRotate)
        .with(newTrans).with(preTrans);
      newAnimator.addListener(new Animator.AnimatorListener() {

        public static transient IpChange $ipChange;

        @Override
        public void onAnimationStart(Animator animation) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
          }

          if (listener != null) {
            listener.onAnimationStart(animation);
          }
        }


        @Override
        public void onAnimationEnd(Animator animation) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
          }

          if (listener != null) {
            listener.onAnimationEnd(animation);
          }
          // Pivots are restored after the caller's listener runs. Clearing the flag then lets the
          // next transition start.
          toView.setPivotX(originToPivotX);
          fromView.setPivotX(originFromPivotX);

          mIsAnimationing = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
          }

          if (listener != null) {
            listener.onAnimationCancel(animation);
          }

          toView.setPivotX(originToPivotX);
          fromView.setPivotX(originFromPivotX);

          mIsAnimationing = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
          }

          if (listener != null) {
            listener.onAnimationRepeat(animation);
          }
        }
      });

      newAnimator.start();
    } catch (Throwable t) {
      t.printStackTrace();
      // Resetting the flag on failure keeps a start error from blocking every later transition.
      mIsAnimationing = false;
      return false;
    }
    return true;
  }
}
