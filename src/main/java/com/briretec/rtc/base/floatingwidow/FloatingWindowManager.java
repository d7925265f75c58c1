/*
 * Shows and removes one system overlay view on the main thread, through a singleton that holds the
 * window state. showFloatingView records a pending object and the activity, then posts a single
 * show task. That task either opens a permission dialog on the activity, or adds the view via
 * WindowManager and calls the object's onShow. hideFloatingView cancels any pending show and, if a
 * view is showing and still attached, removes it, calls onHide and resets the showing object,
 * activity and cached dialog. Shared fields are changed inside tasks posted to MainLooperHandler,
 * and one LayoutParams instance is reused for every addView.
 */
package com.briretec.rtc.base.floatingwidow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.base.floatingwidow.utils.FloatWindowUtil;
import com.briretec.rtc.base.floatingwidow.utils.MainLooperHandler;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

public class FloatingWindowManager {

    /**
     * Object waiting for the posted show task; hideFloatingView clears it, so a show task still in
     * the queue does nothing.
     */
    private FloatingWindowObject mTryToShowWindowObject;
    /**
     * Object last passed to realShow or recorded by the show task; non-null means hide() has
     * something to remove.
     */
    private FloatingWindowObject mShowingWindowObject;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowManagerLayoutParams;
    /**
     * Activity that hosts the permission dialog; reset to null after each realHide.
     */
    private Activity mTryToShowWindowActivity;

    /**
     * Bails out if the pending object was cleared, has no view or refuses via shouldShow;
     * otherwise the permission check chooses between the dialog and the actual show.
     */
    private Runnable mShowFloatWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTryToShowWindowObject == null
                    || mTryToShowWindowObject.getFloatingView() == null
                    || !mTryToShowWindowObject.shouldShow()) {
                return;
            }
            if (FloatWindowUtil.needApplyPermission()) {
                FloatingWindowManager.this.requestPermission();
            } else {
                FloatingWindowManager.this.show(mTryToShowWindowObject);
                mShowingWindowObject = mTryToShowWindowObject;
            }
        }
    };

    /**
     * Declared before HIDE_Y because field initializers run in order and the dp conversion needs
     * the context.
     */
    private Context mApplicationContext = GlobalConfig.getApplication();
    private final float HIDE_Y = DensityUtils.dp2px(mApplicationContext, -350);
    private final float SHOW_Y = 0;
    private AlertDialog floatingWindowAlertDialog;

    /**
     * The holder class defers creating the instance until getInstance first loads it; JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonInnerClass {
        public static final FloatingWindowManager instance = new FloatingWindowManager();
    }

    public static FloatingWindowManager getInstance() {
        return SingletonInnerClass.instance;
    }

    private FloatingWindowManager() {
        mWindowManager = (WindowManager) mApplicationContext.getSystemService(Context.WINDOW_SERVICE);
        initWindowManagerLayoutParamsIfNecessary();
    }

    /**
     * Returns the shared params object itself, so changes to it apply to the next addView.
     */
    public WindowManager.LayoutParams getWindowLayoutParams() {
        return mWindowManagerLayoutParams;
    }

    private void initWindowManagerLayoutParamsIfNecessary() {
        mWindowManagerLayoutParams = new WindowManager.LayoutParams();
        mWindowManagerLayoutParams.format = PixelFormat.TRANSLUCENT;
        mWindowManagerLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManagerLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_FOCUSABLE keeps input focus with the windows beneath, LAYOUT_NO_LIMITS lets the
        // overlay extend past the screen edge, and left-top gravity makes x and y offsets count
        // from the top-left corner.
        mWindowManagerLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManagerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    public void showFloatingView(final FloatingWindowObject windowObject, final Activity activity) {
        MainLooperHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mTryToShowWindowObject = windowObject;
                mTryToShowWindowActivity = activity;
                // Removing before posting keeps at most one show task queued, so rapid repeat
                // calls show only the latest object.
                MainLooperHandler.getInstance().removeCallbacks(mShowFloatWindowRunnable);
                MainLooperHandler.getInstance().post(mShowFloatWindowRunnable);
            }
        });
    }

    public void hideFloatingView(final FloatingWindowObject windowObject) {
        MainLooperHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                //     未展示，或已隐藏的悬浮窗
                if (mTryToShowWindowObject != null) {
                    MainLooperHandler.getInstance().removeCallbacks(mShowFloatWindowRunnable);
                    mTryToShowWindowObject = null;
                }
                if (mShowingWindowObject != null) {
                    hide();
                }
            }
        });
    }

    public void show(final FloatingWindowObject floatWindowObject) {
        if (floatWindowObject == null || floatWindowObject.getFloatingView() == null) {
            return;
        }

        MainLooperHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                realShow(floatWindowObject);
            }
        });
    }

    private void realShow(FloatingWindowObject floatWindowObject) {
        if (floatWindowObject == null || floatWindowObject.getFloatingView() == null) {
            return;
        }
        mShowingWindowObject = floatWindowObject;

        // The window type is fetched on every show rather than fixed when the params are set up.
        mWindowManagerLayoutParams.type = FloatWindowUtil.getWindowType();

        // An addView failure is only printed: onShow is skipped, yet mShowingWindowObject stays
        // set.
        try {
            mWindowManager.addView(floatWindowObject.getFloatingView(), mWindowManagerLayoutParams);
            if (floatWindowObject.getWidowStateListener() != null) {
                floatWindowObject.getWidowStateListener().onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        // A dialog needs a live activity window, so nothing is shown without one.
        if (mTryToShowWindowActivity == null || mTryToShowWindowActivity.isFinishing()) {
            return;
        }
        // The dialog is built once per show cycle and then reused; realHide clears it so the next
        // cycle binds to the new activity.
        if (floatingWindowAlertDialog == null) {
            floatingWindowAlertDialog = getSwitchToFloatingPermissionDialog();
        }
        if (!floatingWindowAlertDialog.isShowing()) {
            try {
                floatingWindowAlertDialog.show();
            } catch (Exception e) {
                AHLog.Loge("FloatingWindowManager", "requestPermission exception: " + e.toString());
                e.printStackTrace();
            }
        }
    }
    private AlertDialog getSwitchToFloatingPermissionDialog() {
        AlertDialog alertDialog = MessageUtils.createDialog(mTryToShowWindowActivity, "提示", "通话切到后台，需要开启悬浮窗权限", "设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mTryToShowWindowActivity != null) {
                    PermissionCompat.gotoPermissionPage(mTryToShowWindowActivity, Manifest.permission.SYSTEM_ALERT_WINDOW);
                }
            }
        }, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return alertDialog;
    }

    private void hide() {
        if (mShowingWindowObject == null || mShowingWindowObject.getFloatingView() == null) {
            return;
        }

        // A view that is no longer attached is not removed; only the reference is dropped.
        if (!isFloatViewAttachedToWindow(mShowingWindowObject.getFloatingView())) {
            mShowingWindowObject = null;
            return;
        }

        realHide();
    }

    private void realHide() {
        MainLooperHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Checked again here because state can change between posting and running this
                // task.
                if (mShowingWindowObject != null && isFloatViewAttachedToWindow(mShowingWindowObject.getFloatingView())) {
                    try {
                        mWindowManager.removeView(mShowingWindowObject.getFloatingView());
                        if (mShowingWindowObject.getWidowStateListener() != null) {
                            mShowingWindowObject.getWidowStateListener().onHide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AHLog.Loge("FloatingWindow", "realHide exception: " + e.toString());
                    }
                }
                mShowingWindowObject = null;
                mTryToShowWindowActivity = null;
                floatingWindowAlertDialog = null;
            }
        });
    }

    private boolean isFloatViewAttachedToWindow(View floatView) {
        boolean isAttachedToWindow = false;
        if (floatView != null) {
            // View.isAttachedToWindow exists from API 19; below that the view is assumed attached
            // and removeView is tried, with failures caught.
            if (Build.VERSION.SDK_INT >= 19) {
                isAttachedToWindow = floatView.isAttachedToWindow();
            } else {
                isAttachedToWindow = true;
            }
        }
        return isAttachedToWindow;
    }
}
