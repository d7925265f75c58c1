/*
 * Colors or clears the status bar depending on the platform level: API 21 and up set the window's
 * own status bar color, while API 19 and 20 fall back to the translucent status flag. Below API 19
 * both setters do nothing.
 */
package com.briretec.client.livebase.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    // 设置状态栏颜色（4.4 及以上）
    public static void setStatusBarColor2(Activity activity, int colorAfterM) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(colorAfterM);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20, each call adds another colored view of status bar height to the
            // decor view and pads the content view by the same height, so content starts below it.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置透明状态栏,这样才能让 ContentView 向上
            View view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)));
            view.setBackgroundColor(colorAfterM);
            ((ViewGroup) window.getDecorView()).addView(view);
            // 给 contentview 留出状态栏高度的顶部间距
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            contentView.setPadding(0, getStatusBarHeight(activity), 0, 0);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // If the system dimension is not found the id is 0, and getDimensionPixelOffset then
        // throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height",
            "dimen", "android");
        return resources.getDimensionPixelOffset(resourceId);
    }

    public static void setTransparentStatusBar(Activity activity) {
        // Android L状态栏颜色设置
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = activity.getWindow().getDecorView();
            // The layout flag lets content draw under the now transparent bar, so content is not
            // pushed below it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
