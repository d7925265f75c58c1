/*
 * Static helpers that report screen dimensions in pixels. They read either the application's
 * resource display metrics or the default display of a context's window manager.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.briretec.client.app.AppContext;

public class DisplayUtils {

    /**
     * Needs no context because it reads app-wide resources through AppContext; width goes into x
     * and height into y.
     */
    public static Point getScreenSize() {
        DisplayMetrics displayMetrics = AppContext.getInstance().getApplication().getResources().getDisplayMetrics();
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * 获得屏幕路宽度
     */
    public static int getScreenWidth(Context context) {
        // Fills a fresh DisplayMetrics from the default display of the given context's window
        // service; the height method below uses the same steps.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     *
     * 获得屏幕路屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
