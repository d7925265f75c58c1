// Stand-in for the WindVane web container's density helper: dp to pixels on this display.
package android.taobao.windvane.util;

import android.content.res.Resources;

public class DPUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
