/*
 * Starts and stops the floating live-window service and keeps state shared across live scenes
 * through one lazily created instance. startFloatWindow validates the bundle, then either starts
 * WindowService at once, when hasFloatPermission holds, or first routes through a confirmation
 * dialog and a PermissionHelper task. Every exit of startFloatWindow reports to the optional
 * ResultCallback. The same instance also holds the current watcher, the route-handler list and the
 * watcherLiving flag that WatcherScene updates on each state change, and it posts UI-change events
 * on the default EventBus.
 */
package com.briretec.live.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.PermissionChecker2;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.livebase.constant.AHLiveErrorCode;
import com.briretec.client.livebase.event.AHLiveUiChangeEvent;
import com.briretec.client.livebase.util.OverlayPermission;
import com.briretec.live.callback.ResultCallback;
import com.briretec.live.scene.watcher.AHLiveWatcher;
import com.briretec.media.utils.RomUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class LiveRoomManager {
    private final String tag = "LiveRoomManager";
    /**
     * Created on the first getInstance call and reused by every later caller.
     */
    private static LiveRoomManager instance;
    /**
     * getListeners hands out this list itself rather than a copy, so callers see and can change
     * every registered handler.
     */
    private List<RouteHandler> listeners = new ArrayList<>();
    private AHLiveWatcher watcher;
    /**
     * Read through isFloatShowing.
     */
    protected boolean floatShowing;
    /**
     * Written by WatcherScene.onStateChanged; it is true only while the last reported scene state
     * is STATE_WATCHER_LIVING.
     */
    public boolean watcherLiving;
    /**
     * Held weakly, so getFloatCallback returns null both before it is set and after the callback
     * object has been collected.
     */
    private WeakReference<WindowService.WindowServiceCallback> floatCallbackRef;

    public static LiveRoomManager getInstance() {
        if (instance == null) {
            instance = new LiveRoomManager();
        }
        return instance;
    }

    public void startFloatWindow(Bundle bundle, ResultCallback resultCallback) {
        LogFacade.warn(tag, "startFloatWindow");
        // Rejects the request before any permission work, so a null bundle or one without a
        // non-empty roomId or liveId fails with START_FLOAT_WINDOW_FAIL.
        if (bundle == null
                || bundle.getString("roomId", "").isEmpty()
                || bundle.getString("liveId", "").isEmpty()
                || bundle.getString("", "").isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onFail(new AHLiveError(AHLiveErrorCode.START_FLOAT_WINDOW_FAIL, "bundle should has roomId, liveId, and bizType"));
            }
            return;
        }

        // Fast path: the bundle is copied into the service intent and success is reported with a
        // null result.
        if (hasFloatPermission()) {
            LogFacade.warn(tag, "start small float window(has permission).");
            Intent intent = new Intent(GlobalConfig.getApplication(), WindowService.class);
            intent.putExtras(bundle);
            GlobalConfig.getApplication().startService(intent);
            if (resultCallback != null) {
                resultCallback.onSuccess(null);
            }
            return;
        }

        // The dialog is built on the top activity of the stack, because a dialog needs an activity
        // context rather than the application.
        requestPermission(ActivityStack.getInstance().getTopActivity(), (isGranted) -> {
            if (isGranted) {
                // The task is created with an empty permission list; its granted callback starts
                // the service, and its denied callback fails with START_FLOAT_WINDOW_FAIL.
                PermissionHelper.newTask(GlobalConfig.getApplication(), new String[]{})
                        .setGrantedCallback(() -> {
                            LogFacade.warn(tag, "start small float window");
                            Intent intent1 = new Intent(GlobalConfig.getApplication(), WindowService.class);
                            intent1.putExtras(bundle);
                            GlobalConfig.getApplication().startService(intent1);
                            if (resultCallback != null) {
                                resultCallback.onSuccess(null);
                            }
                        }).setDeniedCallback(() -> {
                            LogFacade.error(tag, "can't start float window, need permission: Manifest.permission.SYSTEM_ALERT_WINDOW");
                            if (resultCallback != null) {
                                resultCallback.onFail(new AHLiveError(AHLiveErrorCode.START_FLOAT_WINDOW_FAIL, "OnPermissionDenied"));
                            }
                        })
                        .checkSecurityAndRequest();
            } else {
                LogFacade.warn(tag, "cancel start small float window");
                if (resultCallback != null) {
                    // Declining the dialog fails with a null error, unlike the two other failure
                    // paths, which pass an AHLiveError.
                    resultCallback.onFail(null);
                }
            }
        });
    }

    public void stopFloatWindow(){
        LogFacade.warn(tag, "onlineWatcher|stopFloatWindowPlay");
        // When startScaleAnimation returns false, the service is left running.
        if(!WindowService.startScaleAnimation()){
            return;
        }
        // Any exception from stopService is logged and swallowed, so callers never see it.
        try {
            Intent intent = new Intent(GlobalConfig.getApplication(), WindowService.class);
            GlobalConfig.getApplication().stopService(intent);
        } catch (Exception e) {
            LogFacade.error(tag, "stop service exception");
        }
    }

    /**
     * Example: on API 24 on a device that is neither MIUI nor Meizu, the second check returns true
     * without asking the system; on API 25 or above, or on those two ROMs, the SYSTEM_ALERT_WINDOW
     * check decides.
     */
    public static boolean hasFloatPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && !RomUtils.isMiui() && !RomUtils.isMeizu()) {
            return true;
        }
        return PermissionChecker2.hasPermissions(GlobalConfig.getApplication(), new String[]{"android.permission.SYSTEM_ALERT_WINDOW"});
    }

    private void requestPermission(Context context, OverlayPermission.PermissionCallback permissionCallback) {
        LogFacade.warn(tag, "requestPermission|floatWindow");
        try {
            // When OverlayPermission reports false, the callback gets true at once and no dialog
            // is shown.
            if (!OverlayPermission.hasOverlayPermission()) {
                permissionCallback.callback(true);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View v = LayoutInflater.from(context).inflate(LiveResIds.Layouts.live_consult_float_requestwindow, null);
            View cancel = v.findViewById(LiveResIds.ViewIds.float_request_cancel);
            View confirm = v.findViewById(LiveResIds.ViewIds.float_request_confirm);
            // Both listeners are attached after show(); each one dismisses the dialog before
            // calling back, and each calls back exactly once.
            builder.setView(v).setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.show();

            cancel.setOnClickListener((View view) -> {
                dialog.dismiss();
                permissionCallback.callback(false);
            });

            confirm.setOnClickListener((View view) -> {
                dialog.dismiss();
                permissionCallback.callback(true);
            });
        } catch (Exception e) {
            LogFacade.error(tag, "requestPermission exception: " + e.toString());
            e.printStackTrace();
            permissionCallback.callback(false);
        }
    }

    public boolean isFloatShowing() {
        return floatShowing;
    }

    /**
     * Subscribers receive the name and value as given; neither one is checked.
     */
    public void postUiChange(String name, Object value) {
        AHLiveUiChangeEvent evt = new AHLiveUiChangeEvent();
        evt.name = name;
        evt.value = value;
        EventBus.getDefault().post(evt);
    }

    public WindowService.WindowServiceCallback getFloatCallback() {
        return floatCallbackRef == null ? null : floatCallbackRef.get();
    }

    public void setWatcher(AHLiveWatcher watcher) {
        this.watcher = watcher;
    }

    public AHLiveWatcher getWatcher() {
        return watcher;
    }

    public List<RouteHandler> getListeners() {
        return listeners;
    }

    public void addListener(@NonNull RouteHandler listener) {
        // Handlers are appended in call order, and the same handler can be added more than once.
        listeners.add(listener);
    }
}
