/*
 * Asks for screen-capture permission through a short-lived helper Activity and, once it is
 * granted, starts screen sharing on the given Aliyun engine. An Intent cannot carry the engine or
 * the callback, so startScreenCapture parks them in the Activity's static fields and finish clears
 * them. A second call before finish replaces the first caller's engine and callback. The callback
 * gets initialize() on success and setConfig(null) on failure.
 */
package com.briretec.rtc.core.rtc.room;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alivc.rtc.AliRtcEngine;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

/**
 * 通过一个辅助Activity申请屏幕共享权限,授权后开始屏幕共享
 */
public class AHScreenShareHelper {

    public static void startScreenCapture(Context ctx, AliRtcEngine rtcEngine, RtcStateListener<RtcErrorInfo> callback) {
        Intent ssAssistantActivity = new Intent(ctx, ScreenCaptureAssistantActivity.class);
        // Needed because ctx may be an application or service context with no task of its own.
        ssAssistantActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ScreenCaptureAssistantActivity.rtcEngine = rtcEngine;
        ScreenCaptureAssistantActivity.callback = callback;
        ctx.startActivity(ssAssistantActivity);
    }

    public static class ScreenCaptureAssistantActivity extends FragmentActivity {
        public static AliRtcEngine rtcEngine;
        public static RtcStateListener<RtcErrorInfo> callback;
        /**
         * Tags the system capture dialog so onActivityResult can tell its result apart.
         */
        private final int requestCode = 1001;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 调起系统对话框申请屏幕共享权限
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // Every path through onActivityResult ends in finish, so the Activity lives only
                // as long as the system dialog.
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), requestCode);
            } else {
                // fail
                notifyFailed();
                finish();
            }
        }

        private void notifyFailed() {
            if (callback != null) {
                callback.setConfig(null);
            }
        }

        private void notifySucceeded() {
            if (callback != null) {
                callback.initialize();
            }
        }

        /**
         * Clears the static handoff fields after finishing so the class no longer holds the engine
         * and callback.
         */
        @Override
        public void finish() {
            super.finish();
            callback = null;
            rtcEngine = null;
        }


        // 申请权限后的回调
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == this.requestCode) {
                if (resultCode == RESULT_OK) {
                    int ret = 0;
                    // A missing engine or a share that is already published counts as success with
                    // ret 0, so the caller still gets initialize().
                    if (rtcEngine != null && !rtcEngine.isScreenSharePublished()) {
                        MediaLog.info("AHScreenShareHelper", "onActivityResult", "startScreenShare");
                        try {
                            ret = rtcEngine.startScreenShare(data);
                        } catch (IllegalStateException e) {
                            MediaLog.error("AHScreenShareHelper", "onActivityResult|startScreenShare", "fail:" + e.getMessage());
                        } catch (Exception e) {
                            MediaLog.error("AHScreenShareHelper", "onActivityResult|startScreenShare", "fail:" + e.getMessage());
                            // This branch sets ret to -1 so the failure reaches notifyFailed.
                            ret = -1;
                        }
                    } else {
                        MediaLog.info("AHScreenShareHelper", "onActivityResult", "mRtcEngine:" + rtcEngine);
                        ret = 0;
                    }

                    if (ret == 0) {
                        notifySucceeded();
                    } else {
                        notifyFailed();
                    }

                } else {
                    // user denied
                    notifyFailed();
                }
            } else {
                // other
                notifyFailed();
            }
            finish();
        }

    }
}
