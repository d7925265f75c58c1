// Stand-in for the APM SDK's view helper: the screen size and a view's position inside a root view
// (the sum of the offsets up to that root, less the parents' scrolling).
package com.taobao.monitor.impl.data;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

public class ViewUtils {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int[] getAbsLocationInWindow(View view, View root) {
        int[] location = new int[2];
        View current = view;
        while (current != null && current != root) {
            location[0] += current.getLeft();
            location[1] += current.getTop();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
            if (current != null) {
                location[0] -= current.getScrollX();
                location[1] -= current.getScrollY();
            }
        }
        return location;
    }
}
