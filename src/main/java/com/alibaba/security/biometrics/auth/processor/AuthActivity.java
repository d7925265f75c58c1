/*
 * Base activity for one authentication step, launched by AuthActivityProcessor and reporting back
 * to it by broadcast. onCreate records the screen size in the shared FaceContext, reads the
 * processor's action string from the intent, takes the AuthContext stored for this class name and
 * starts a worker thread. sendResponse turns an integer outcome plus FaceContext state into a
 * result bundle and analytics events, then calls sendResult. sendResult posts a broadcast on the
 * worker thread to the processor's action. Any non-zero outcome also finishes the activity and
 * calls the callback's onFinish.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.broadcast.BroadcastManager;
import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.report.EventReporter;
import com.alibaba.security.biometrics.util.LogUtil;

public class AuthActivity extends Activity implements AuthResponder {

    /**
     * Removed from the processor's static map under getClass().getName(), so the stored key must
     * equal this runtime class's full name. A later lookup for the same name gets null, and while
     * this field is null sendResult sends nothing.
     */
    public AuthContext authContext;

    /**
     * The receiver action the processor put under K_PROCESSOR_NAME; results are broadcast with it
     * as the intent action. It stays null when the intent has no extras.
     */
    public String processorName;

    public HandlerThread workerThread;             // 工作线程
    public Handler workerHandler;                  // 工作线程的Handler

    /**
     * Created lazily on the worker thread the first time a result is sent.
     */
    public BroadcastManager broadcastManager;

    public AuthContext getAuthContext() {
        return authContext;
    }

    /**
     * Returns null when no AuthContext was found for this activity.
     */
    public Bundle getAuthParams() {
        Bundle bundle = null;

        if (authContext != null) {
            bundle = authContext.getAuthParams();
        }

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 设置屏幕宽高 */
        Display display = ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        FaceContext.getInstance().setScreenWidth(display.getWidth());
        FaceContext.getInstance().setScreenHeight(display.getHeight());

        /* 设置系统音量标识 */
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        /* 获取处理器名称 */
        if (getIntent() != null && getIntent().getExtras() != null) {
            processorName = getIntent().getExtras().getString("K_PROCESSOR_NAME");
        }

        /* 获取传递给此Activity的验证上下文信息 */
        authContext = AuthActivityProcessor.removeAuthContext(getClass().getName());

        /* 创建工作线程 */
        workerThread = new HandlerThread("AuthActivity");
        workerThread.start();
        // getLooper() waits until the started thread has its looper. Runnables posted by
        // sendResult therefore run off the main thread, one at a time in posting order.
        workerHandler = new Handler(workerThread.getLooper());
    }

    @Override
    public void sendResult(final Bundle bundle) {

        if (authContext != null) {
            // Posting makes delivery asynchronous, so code after the sendResult call in
            // sendResponse, such as onFinish, can run before the broadcast goes out.
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(processorName);
                        if (null != bundle) {
                            intent.putExtra("K_CALLBACK_RESULTDATA", bundle);
                        }
                        if (broadcastManager == null) {
                            broadcastManager = BroadcastManager.getInstance(getApplicationContext());
                        }
                        // When the manager's sendBroadcast returns false, the same intent is sent
                        // as an ordinary system broadcast through the AuthContext's Context.
                        if (!broadcastManager.sendBroadcast(intent)) {
                            authContext.getContext().sendBroadcast(intent);
                        }

                    } catch (Throwable e) {
                        LogUtil.error("AuthActivity", e);
                        EventReporter.getInstance().reportError(e);
                    }
                }
            });

        }

    }

    @Override
    public void sendResponse(int resultType) {

        LogUtil.debug("AuthActivity", "[sendResponse] start ... --resultType: " + resultType);

        try {

            Bundle bundle = new Bundle();
            if (FaceContext.getInstance().getResultExtras() != null) {
                bundle.putAll(FaceContext.getInstance().getResultExtras());
            }

            if (resultType == 0) {// 校验成功
                bundle.putInt("K_CALLBACK_TYPE", 1);

                Bundle valParamsMap = new Bundle();
                valParamsMap.putInt("succ", 1);
                valParamsMap.putInt("reason", resultType);
                valParamsMap.putInt("retry_tt", FaceContext.getInstance().getRetryTimes());
                if (FaceContext.getInstance().getLivenessResult() != null) {
                    valParamsMap.putString("r_json", FaceContext.getInstance().getLivenessResult().toJson());
                }

                if (authContext != null && authContext.getAuthParams() != null) {
                    // Missing flags default to false for STEP_NAV and true for KEY_STEP_ADJUST,
                    // recorded as 0 or 1.
                    valParamsMap.putInt("time_show_nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? 1 : 0);
                    valParamsMap.putInt("time_adj_enable", authContext.getAuthParams().getBoolean("KEY_STEP_ADJUST", true) ? 1 : 0);
                }
                EventReporter.getInstance().reportEvent("10031", valParamsMap);// 人脸整体结果日志
            } else {
                bundle.putInt("K_CALLBACK_TYPE", 2);
                bundle.putInt("K_CALLBACK_ERRORCODE", resultType);

                Bundle valParamsMap = new Bundle();
                valParamsMap.putInt("succ", 0);
                valParamsMap.putInt("reason", resultType);
                valParamsMap.putInt("retry_tt", FaceContext.getInstance().getRetryTimes());
                if (FaceContext.getInstance().getLivenessResult() != null) {
                    valParamsMap.putString("r_json", FaceContext.getInstance().getLivenessResult().toJson());
                }
                if (authContext != null && authContext.getAuthParams() != null) {
                    valParamsMap.putInt("time_show_nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? 1 : 0);
                    valParamsMap.putInt("time_adj_enable", authContext.getAuthParams().getBoolean("KEY_STEP_ADJUST", true) ? 1 : 0);
                }
                EventReporter.getInstance().reportEvent("10031", valParamsMap);// 人脸整体结果日志
            }

            // 传给回调信息
            long t = System.currentTimeMillis();
            if (FaceContext.getInstance().getLivenessResult() != null) {
                FaceContext.getInstance().getLivenessResult().setEt(t);// 校验结束时间
                FaceContext.getInstance().getLivenessResult().setR(resultType);// 设置校验结果
                FaceContext.getInstance().getLivenessResult().setRt(FaceContext.getInstance().getRetryTimes());// 设置出错重试次数
                if (FaceContext.getInstance().getActionResult() != null) {
                    FaceContext.getInstance().getActionResult().setEt(t);
                    FaceContext.getInstance().getActionResult().setR(resultType);
                }
                // The liveness result object is put in after being updated above, so the receiver
                // sees the final result code and retry count.
                bundle.putSerializable("K_RESULT_DATA", FaceContext.getInstance().getLivenessResult());
                bundle.putInt("K_RESULT_RETRYTIMES", FaceContext.getInstance().getRetryTimes());
            } else {
                LogUtil.e("sendResponse FaceContext.i().getLivenessResult() is null");
            }

            // The extras are copied again after the result keys are set, so an extras entry with
            // the same key, such as K_CALLBACK_TYPE, overrides the computed value.
            if (FaceContext.getInstance().getResultExtras() != null) {
                bundle.putAll(FaceContext.getInstance().getResultExtras());
            }

            // Fired before the result is sent; if it throws, the catch below skips sendResult
            // entirely.
            FaceContext.getInstance().getEventHandler().onEvent(10000);

            // Outcome 159 adds event 10030 on top of the 10031 result event already sent.
            if (resultType == 159) {//停止核身流程，引起的结束
                EventReporter.getInstance().reportEvent("10030", null);
            }

            sendResult(bundle);

        } catch (Throwable e) {
            EventReporter.getInstance().reportError(e);
            LogUtil.e("sendResponse error" + e.getMessage());
        } finally {
            // This runs even when building the result failed. Each non-zero outcome closes the
            // activity and calls onFinish with an empty bundle, while success leaves the activity
            // open here.
            if (resultType != 0) {
                finish();
                if (authContext != null && authContext.getAuthCallback() != null) {
                    authContext.getAuthCallback().onFinish(new Bundle());
                }
            }
        }

        LogUtil.debug("AuthActivity", "[sendResponse] ... end");
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // Zero animation resources suppress the exit transition; any failure is only printed,
            // so finish() itself still completes.
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
