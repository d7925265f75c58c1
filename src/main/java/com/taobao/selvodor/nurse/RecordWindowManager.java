/*
 * Keeps one recording floating view and moves it into the content layout of each activity as it
 * resumes. init registers the manager for activity lifecycle callbacks. onActivityResumed records
 * the activity and calls showFloatingView, which detaches the view from any previous parent, adds
 * it with computed margins and applies visibility. startRecording and stopRecording flip the
 * recording flag, update visibility, and start or cancel a one-second RecordTimerTask on the
 * main-thread handler. Visibility depends on both that flag and whether the current activity's
 * class name is in hiddenPageNames.
 */
package com.taobao.selvodor.nurse;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.track.UserTrack;
import com.briretec.nr.portal.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.UiUtils;
import com.taobao.selvodor.view.RecordFloatingView;
import com.taobao.diandian.util.LogFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录制窗口管理器
 * 负责录制悬浮窗的显示和隐藏
 */
public class RecordWindowManager implements Application.ActivityLifecycleCallbacks {
    private static final RecordWindowManager INSTANCE = new RecordWindowManager();

    /**
     * Compared with getClass().getName() of the current activity in isHiddenPage.
     */
    private String loginSelectActivity = "com.taobao.ecoupon.activity.LoginSelectActivity";
    private String userLoginActivity = "com.ali.user.mobile.login.ui.UserLoginActivity";

    /**
     * Filled by init with the two login page names; on these pages the view stays invisible.
     */
    private List<String> hiddenPageNames = new ArrayList<>();
    /**
     * Activities listed here keep the top margin even when they have a support action bar.
     */
    private List<String> actionBarPageNames = new ArrayList<>();

    private boolean recording;
    /**
     * Weak, so this static singleton does not keep a finished activity alive.
     */
    private WeakReference<Activity> currentActivity;

    private RecordFloatingView floatingView;

    /**
     * Wall-clock start in milliseconds, set in startRecording and subtracted in
     * updateRecordDuration.
     */
    private long recordStartTime;
    /**
     * Pixel margins are read from dimension resources in init and stay 0 until init runs.
     */
    private int marginHorizontal;
    private int marginTop;

    /**
     * 定时器处理器，用于更新录制时长
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private RecordWindowManager() {
    }

    public static RecordWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化录制窗口管理器
     * 注册Activity生命周期监听，初始化隐藏页面列表和布局参数
     */
    public void init() {
        // 注册Activity生命周期监听
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(this);

        // 添加不需要显示悬浮窗的页面名称
        // LoginSelectActivity登录页
        if (!hiddenPageNames.contains(loginSelectActivity)) {
            // The contains checks keep each name listed only once if init runs more than once.
            hiddenPageNames.add(loginSelectActivity);
        }
        // UserLoginActivity登录页
        if (!hiddenPageNames.contains(userLoginActivity)) {
            hiddenPageNames.add(userLoginActivity);
        }

        // 初始化布局参数
        marginHorizontal = GlobalConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.ah_recording_floating_view_margin_horiz);
        marginTop = GlobalConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.ah_recording_floating_view_margin_top);
    }

    /**
     * 更新录制时长
     */
    public void updateRecordDuration() {
        if (floatingView != null) {
            // Example: a start at 10,000 ms read at 13,500 ms gives 3,500 ms passed to
            // setRecordDuration.
            long duration = System.currentTimeMillis() - recordStartTime;
            floatingView.setRecordDuration(duration);
        }
    }

    /**
     * 显示悬浮窗
     * 将悬浮窗添加到Activity的布局中
     *
     * @param activity 当前Activity
     */
    public void showFloatingView(Activity activity) {
        // Created lazily and reused, so the same instance moves between activities.
        if (floatingView == null) {
            floatingView = createFloatingView();
        }

        try {
            FrameLayout contentLayout = UiUtils.findContentLayout(activity);

            // 如果已经添加到其他父容器，先移除
            if (floatingView.getParent() != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }

            // 构建布局参数并添加到内容布局
            FrameLayout.LayoutParams params = buildLayoutParams(activity);
            // A view can have only one parent, so the removal above must come first or addView
            // would throw.
            contentLayout.addView(floatingView, params);

            // 设置父容器
            floatingView.setParentView(contentLayout);

            // 更新可见性
            updateFloatingViewVisibility();
        } catch (Exception e) {
            // Any exception from finding the layout or adding the view is logged and swallowed,
            // and the view is not shown on this activity.
            LogFacade.errorWithThrowable("RecordWindowManager", "showFloatingView error", e);
        }
    }

    /**
     * 构建布局参数
     * 根据Activity类型和ActionBar情况调整边距
     *
     * @param activity 当前Activity
     * @return 构建好的布局参数
     */
    private FrameLayout.LayoutParams buildLayoutParams(Activity activity) {
        // No gravity is set, so the frame places the view at its top-left corner, offset by the
        // margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // 设置边距
        params.setMargins(marginHorizontal, marginTop, marginHorizontal, 0);

        // 特殊「单独页面」处理
        // 如果不是单独页面 检查是否有ActionBar
        if (activity instanceof AppCompatActivity && !isActionBarPage() && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            // An AppCompatActivity with a support action bar gets a top margin of 0 unless it is
            // listed in actionBarPageNames. Example: a marginTop of 40 px becomes 0, while the
            // side margins are kept.
            params.setMargins(marginHorizontal, 0, marginHorizontal, 0);
        }

        return params;
    }

    /**
     * 检查当前页面是否为 单独页面
     *
     * @return true表示是需要特殊处理的页面
     */
    private boolean isActionBarPage() {
        // Reads currentActivity rather than the activity being laid out; onActivityResumed sets
        // currentActivity first, so both match on that path.
        if (currentActivity != null && currentActivity.get() != null) {
            String currentActivityName = currentActivity.get().getClass().getName();
            return actionBarPageNames.contains(currentActivityName);
        }
        return false;
    }

    /**
     * 创建悬浮窗视图
     *
     * @return 创建的悬浮窗实例
     */
    private RecordFloatingView createFloatingView() {
        Application application = GlobalConfig.getApplication();
        // Built on the application context, so the view is not bound to any one activity.
        RecordFloatingView floatingView = new RecordFloatingView(application);

        floatingView.setOnClickListener(new FloatingViewClickListener(this));

        return floatingView;
    }

    /**
     * 检查是否应该显示悬浮窗
     *
     * @return true表示应该显示
     */
    private boolean shouldShowFloatingView() {
        // Only the hidden-page list decides; with no current activity the view may be shown.
        if (isHiddenPage()) {
            return false;
        }
        return true;
    }

    /**
     * 检查当前页面是否在隐藏列表中
     *
     * @return true表示当前页面需要隐藏悬浮窗
     */
    private boolean isHiddenPage() {
        if (currentActivity != null && currentActivity.get() != null) {
            String currentActivityName = currentActivity.get().getClass().getName();
            return hiddenPageNames.contains(currentActivityName);
        }
        return false;
    }

    /**
     * 更新悬浮窗可见性
     * 根据录制状态和页面类型决定是否显示
     */
    private void updateFloatingViewVisibility() {
        if (floatingView == null) {
            return;
        }

        // Both hide branches use INVISIBLE rather than GONE, so the view keeps its layout space.
        if (recording) {
            // While recording on a hidden page, the view's own recording display is stopped too.
            // It restarts when a visible page resumes.
            if (shouldShowFloatingView()) {
                floatingView.setVisibility(View.VISIBLE);
                floatingView.startRecording();
            } else {
                floatingView.setVisibility(View.INVISIBLE);
                floatingView.stopRecording();
            }
        } else {
            floatingView.setVisibility(View.INVISIBLE);
            floatingView.stopRecording();
        }
    }

    /**
     * 悬浮窗点击事件处理
     */
    public void onFloatingViewClick() {
        Map<String, String> args = new HashMap<>();
        // page_name is left out when the activity is gone; doctor_id is always added, even if it
        // is null or empty.
        if (currentActivity != null && currentActivity.get() != null) {
            args.put("page_name", currentActivity.get().getClass().getName());
        }
        args.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());

        UserTrack.trackEvent("a2ox2.homepage.record_float_window.click", "record", args);

        DialogHelper.showShortToast(GlobalConfig.getApplication(), "录音中，完成服务将自动停止录音");
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // A repeated call keeps the first start time and the first timer.
        if (recording) {
            return;
        }

        recording = true;
        recordStartTime = System.currentTimeMillis();

        updateFloatingViewVisibility();
        // Shows a duration near 0 straight away instead of waiting for the first tick.
        updateRecordDuration();

        // 开始定时更新录制时长
        handler.removeCallbacksAndMessages(null);
        // The removeCallbacksAndMessages(null) call just above drops any older tick first, so only
        // this chain runs.
        handler.postDelayed(new RecordTimerTask(this), 1000);
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }

        recording = false;

        // The view is hidden before the pending ticks are cleared; recordStartTime is left
        // unchanged.
        updateFloatingViewVisibility();

        // 停止定时器
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        try {
            // Set before showFloatingView, which reads it for the hidden-page and action-bar
            // checks.
            currentActivity = new WeakReference<Activity>(activity);
            showFloatingView(activity);
        } catch (Exception e) {
            LogFacade.errorWithThrowable("RecordWindowManager", "onActivityResumed error", e);
        }
    }

    // 以下为Activity生命周期方法的空实现
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }
}
