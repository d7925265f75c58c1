/*
 * Inflates the video page's title bar once and wires its back button, through BackClickListener,
 * to the activity's back handling. It pads the bar's top by the status bar height so the content
 * sits below the system bar.
 */
package com.briretec.client.videoplay.component;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.videoplay.R;

public class TitleBarComponent implements ViewComponent {
    private View titleView;
    private FragmentActivity activity;

    public TitleBarComponent(FragmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public View getView() {
        if (titleView == null) {
            titleView = LayoutInflater.from(activity).inflate(R.layout.video_activity_title, null);
            //返回按钮
            titleView.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

            //用padding实现沉浸式状态栏
            int statusBarHeight = getStatusBarHeight(activity);
            // The top padding equals the status bar height, so the bar's background can extend
            // under the status bar while its content stays below it.
            titleView.setPadding(0, statusBarHeight, 0, 0);
        }
        return titleView;
    }

    final void onBackClicked() {
        // Delegating to onBackPressed means the activity's own back handling decides what happens,
        // such as closing the page.
        activity.onBackPressed();
    }


    @Override
    public void release() {
        activity = null;
    }


    public static int getStatusBarHeight(Activity context) {
        Resources resources = context.getResources();
        // Reads the status bar height in pixels from the android framework's status_bar_height
        // dimension, looked up by name.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelOffset(resourceId);
    }

}
