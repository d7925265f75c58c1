/*
 * Shows and removes a single floating overlay view through a singleton that posts all of its work
 * as tasks to MainThreadHandler. show() queues a ShowRequestTask, hide() queues a DismissTask, and
 * adding and removing the view run as AddViewTask and RemoveViewTask. Those tasks read and change
 * the package-private fields directly. pendingView holds a view still waiting to be shown and
 * attachedView holds the view handed to the WindowManager. One shared layoutParams object is used
 * for every add.
 */
package com.briretec.rtc.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.floating.util.DisplayUtils;
import com.briretec.rtc.floating.util.MainThreadHandler;
import com.briretec.rtc.floating.util.OverlayPermissions;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

public class FloatingWindowManager {

    Activity activity;
    WindowManager windowManager;
    FloatingView pendingView;
    FloatingView attachedView;
    /**
     * Kept as one instance so DismissTask can unqueue it with removeCallbacks, which matches by
     * reference.
     */
    Runnable showCheckTask = new ShowCheckTask(this);
    AlertDialog permissionDialog;

    /**
     * The JVM creates the instance on the first getInstance() call and runs class initialisation
     * once, even across threads.
     */
    private static class InstanceHolder {
        public static final FloatingWindowManager instance = new FloatingWindowManager();
    }

    public static FloatingWindowManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Field initialisers, including context, run before this body, so context is already set here.
     */
    private FloatingWindowManager() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
    }

    private WindowManager.LayoutParams layoutParams;

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    private Context context = GlobalConfig.getApplication();
    /**
     * Converts -350 dp to pixels for this device's density.
     */
    private final float offsetPx = DisplayUtils.dpToPx(context, -350);
    private final float baseOffset = 0F;

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // NO_LIMITS lets the window extend past the screen edges. NOT_FOCUSABLE leaves key input
        // to the windows behind it.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, the x and y offsets are measured from the top-left corner of the
        // screen.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    public void show(FloatingView viewHolder, Activity activity) {
        MainThreadHandler.getInstance().post(new ShowRequestTask(this, viewHolder, activity));
    }

    /**
     * DismissTask acts on the manager's current pending and attached views, whichever view is
     * passed here.
     */
    public void hide(FloatingView viewHolder) {
        MainThreadHandler.getInstance().post(new DismissTask(this));
    }

    /**
     * addView repeats these checks because it runs later, when it is dequeued.
     */
    void postAddView(FloatingView view) {
        if (view == null) {
            return;
        }
        if (view.getView() == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new AddViewTask(this, view));
    }

    final void addView(FloatingView view) {
        if (view == null) {
            return;
        }
        if (view.getView() == null) {
            return;
        }
        // Set before the add is attempted, so it stays set even if addView throws. A later
        // verifyAttached() then finds the view detached and clears it.
        attachedView = view;
        // The window type is chosen at each add, not fixed in initLayoutParams.
        layoutParams.type = OverlayPermissions.getWindowType();
        try {
            windowManager.addView(view.getView(), layoutParams);
            if (view.getListener() != null) {
                view.getListener().onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showPermissionDialog() {
        // A dialog needs a live activity window to show in.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built once and bound to the activity current at that time. RemoveViewTask clears it, or
        // DismissTask when no view was added.
        if (permissionDialog == null) {
            permissionDialog = createPermissionDialog();
        }
        if (permissionDialog.isShowing()) {
            return;
        }
        try {
            permissionDialog.show();
        } catch (Exception e) {
            LogFacade.error("FloatingWindowManager", "requestPermission exception: " + e.toString());
            e.printStackTrace();
        }
    }

    private AlertDialog createPermissionDialog() {
        return MessageUtils.createDialog(activity,
                "提示",
                "通话切到后台，需要开启悬浮窗权限",
                "设置",
                new PermissionClickListener(this),
                "取消",
                new CancelClickListener(this));
    }

    /**
     * Clears attachedView without posting anything if its view is already detached. Otherwise it
     * queues a RemoveViewTask.
     */
    final void verifyAttached() {
        if (attachedView == null) {
            return;
        }
        if (attachedView.getView() == null) {
            return;
        }
        if (!isViewAttached(attachedView.getView())) {
            attachedView = null;
            return;
        }
        postRemoveView();
    }

    private void postRemoveView() {
        MainThreadHandler.getInstance().post(new RemoveViewTask(this));
    }

    boolean isViewAttached(View view) {
        if (view == null) {
            return false;
        }
        // Below KitKat the view cannot be checked, so it is treated as attached and removal is
        // still posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        }
        return true;
    }
}
