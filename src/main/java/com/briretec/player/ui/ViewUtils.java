/*
 * Returns a view's bounds in screen coordinates from its on-screen top-left corner plus its
 * current size; for example, a view at (10,20) sized 100x50 gives Rect(10,20,110,70).
 */
package com.briretec.player.ui;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {
    public static Rect getScreenRect(View view) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        return new Rect(locations[0], locations[1], locations[0] + view.getWidth(), locations[1] + view.getHeight());
    }

}
