/*
 * Android helpers that check whether the caller is on the main thread, get a class name without
 * its package, and tell whether a resource id resolves to a .png, .jpg or .webp file path.
 */
package com.taobao.util;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;

import com.taobao.log.Logger2;

import java.io.FileFilter;

public class AndroidUtils {

    private static final FileFilter fileFilter = new AndroidFileFilter();

    public static boolean isMainThread() {
        // Compares the main looper's thread with the current thread object.
        return Looper.getMainLooper().getThread().equals(Thread.currentThread());
    }

    public static String getSimpleName(Class clz){
        String cn = clz.getName();
        if(cn==null)
            return "";
        // lastIndexOf returns -1 when there is no dot, so the whole name is kept; nested classes
        // keep their $ part, e.g. a.B$C gives B$C.
        return cn.substring(cn.lastIndexOf('.')+1);
    }

    public static boolean isImageResource(Context context, int resId) {
       TypedValue value = new TypedValue();
        try {
            // Passing true resolves references down to the final value; on failure the error is
            // logged and the untouched TypedValue fails the type check below, so the result is
            // false.
            context.getResources().getValue(resId, value, true);
        }catch (Exception e){
            Logger2.error("TCommon","get resources type value error=%s",e);

        }
        if(value.type == TypedValue.TYPE_REFERENCE || value.type == TypedValue.TYPE_STRING){
            if(value.string != null){
                String path = value.string.toString();
                if(path.endsWith(".png")  || path.endsWith(".jpg") || path.endsWith(".webp")){
                    return true;
                }
            }
        }
        return  false;
    }

}
