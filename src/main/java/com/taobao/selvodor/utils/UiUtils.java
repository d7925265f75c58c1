/*
 * Helpers for finding a full-screen container to attach views to, and for formatting elapsed
 * milliseconds as a clock string.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UiUtils {

    public static FrameLayout findContentLayout(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Falls back in order: the android.R.id.content view, then the decor view's last child,
        // then a new MATCH_PARENT FrameLayout added to the decor view. Any exception gives null.
        try {
            View content = activity.findViewById(android.R.id.content);
            if (content != null && content instanceof FrameLayout) {
                return (FrameLayout) content;
            } else {
                ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                View rootContent = rootView.getChildAt(rootView.getChildCount() - 1);
                if (rootContent != null && rootContent instanceof FrameLayout) {
                    return (FrameLayout) rootContent;
                } else {
                    FrameLayout content1 = new FrameLayout(activity);
                    rootView.addView(content1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return content1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatDuration(long duration) {
        // Hours are not wrapped at 24, so 3,725,000 ms gives "01:02:05" and 100 hours gives
        // "100:00:00".
        long hour = duration / (1000 * 60 * 60);//不足一小时用零补齐
        long minute = duration % (1000 * 60 * 60) / (1000 * 60);
        long sec = duration % (1000 * 60) / (1000);
        String time = String.format("%02d:%02d:%02d", hour, minute, sec);
        return time;
    }
}
