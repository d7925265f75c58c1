/*
 * Holds the global state of the feedback gesture: its finger count and press time, an enable flag,
 * a pause flag, and the hash codes of activities that already carry a gesture overlay. isValid
 * reports the feature live only when it is enabled and not paused, and pause and resume flip only
 * the pause flag, so they never switch on a disabled feature. attachGestureViewToActivity adds one
 * full-screen GestureFrameLayout per activity and uses the hash-code list to skip activities it
 * has already covered. Every method first checks the static $ipChange field; when that field is
 * set, the method hands the call to it by a signature string and returns its result instead of
 * running its own body.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.app.Activity;
import android.app.ActivityGroup;
import android.util.Log;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 反馈的手势检测器
 *
 */
public class FDGestureDetector {

    /** 启动连续触摸屏幕的最低的手指数量 */
    private static int mFingerCount = 2;
    /** 启动连续触摸屏幕的最低的持续时长（毫秒） */
    private static int mLongPressTime = 600;

    /**
     * 全局反馈手势开关
     */
    static boolean mEnable = false;

    /** 全局是否暂停 */
    private static boolean mPause = false;

    /** 已经添加gestureView的act */
    static ArrayList<Integer> gestureAddedActivity = new ArrayList<>();

    /**
     * The private field is never assigned in this class, so this returns 2 unless $ipChange
     * answers the call.
     */
    public static int getFingerCount() {

    	IpChange ipChange = $ipChange;
		if(ipChange != null){
			return ((Number)ipChange.ipc$dispatch("getFingerCount.()I", new Object[]{})).intValue();
		}

        return mFingerCount;
    }

    public static int getLongPressTime() {

    	IpChange ipChange = $ipChange;
		if(ipChange != null){
			return ((Number)ipChange.ipc$dispatch("getLongPressTime.()I", new Object[]{})).intValue();
		}

        return mLongPressTime;
    }

    /**
     * 反馈功能是否有效
     *
     * @return 反馈功能是否有效
     */
    public static boolean isValid() {

    	IpChange ipChange = $ipChange;
		if(ipChange != null){
			return (boolean)ipChange.ipc$dispatch("isValid.()Z", new Object[]{});
		}

        // Both conditions must hold, so a feature that was never enabled stays invalid even after
        // resume clears the pause flag.
        return mEnable && !mPause;
    }
    
    /**
     * 给Activity添加手势监听View
     */
    static void attachGestureViewToActivity(Activity activity) {

    	IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("attachGestureViewToActivity.(Landroid/app/Activity;)V", new Object[]{activity});
			return;
		}

        if(!isActivitySupportGesture(activity)) {
            return;
        }
        // Keying on the boxed hashCode lets each later resume of the same activity find its entry
        // and skip adding a second overlay; the entry is removed when the activity is destroyed.
        Integer actCode = Integer.valueOf(activity.hashCode());
        if(!gestureAddedActivity.contains(actCode)) {
            gestureAddedActivity.add(actCode);
            Log.d("tingxiang  ", "gestureAddedActivity " + gestureAddedActivity.size() + " activityCode " + actCode);
            GestureFrameLayout gestureFrameLayout = new GestureFrameLayout(activity);
            // -1 for both sizes is MATCH_PARENT, so the overlay covers the whole content area on
            // top of the views already there.
            activity.addContentView(gestureFrameLayout, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    private static boolean isActivitySupportGesture(Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (boolean)ipChange.ipc$dispatch("isActivitySupportGesture.(Landroid/app/Activity;)Z", new Object[]{activity});
        }

        if(activity == null) {
            return false;
        }
        // 不支持activityGroup
        if(activity instanceof ActivityGroup) {
            return false;
        }
        return true;
    }

    /**
     * 暂停反馈功能
     */
    public static void pause() {

    	IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("pause.()V", new Object[]{});
			return;
		}

        mPause = true;
    }

    /**
     * 恢复反馈功能
     */
    public static void resume() {

    	IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("resume.()V", new Object[]{});
			return;
		}

        mPause = false;
    }

    public static transient IpChange $ipChange;
}
