/*
 * Small stateless helpers for null-safe collection checks, dp-to-pixel conversion and short
 * toasts; each forwards to $ipChange when that field is set.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;

public class CommonUtils {
    public static transient IpChange $ipChange;

    public CommonUtils() {
    }

    public static boolean collectionIsEmpty(Collection<?> collection) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("collectionIsEmpty.(Ljava/util/Collection;)Z", new Object[]{collection});
        } else {
            // Null and size zero both count as empty.
            return collection == null || collection.size() <= 0;
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("dpToPx.(Landroid/content/Context;F)I", new Object[]{context, dpValue})).intValue();
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp
            // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px, where plain truncation would give
            // 27.
            return (int)(dpValue * scale + 0.5F);
        }
    }

    public static void showToast(Context context, String toast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showToast.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, toast});
        } else {
            Toast.makeText(context, toast, 0).show();
        }
    }
}
