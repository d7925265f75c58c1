package com.tmall.wireless.ui.util;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.taobao.phenix.g.a.a_2;
import com.taobao.phenix.g.a.g;
import com.taobao.phenix.g.b_2;
import com.taobao.tao.util.ImageStrategyDecider;

public class TMImageUtil {
    private static final String TAG = "TMImageUtil";
    private static boolean isInit;

    public interface LoadImageListener {
        void onFail();

        void onSuccess(BitmapDrawable bitmapDrawable);
    }

    /**
     * An empty url returns null without consulting the memory cache.
     */
    public static BitmapDrawable getMemCacheDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return b_2.h().b(url);
    }

    /**
     * An empty url returns at once, and neither listener method is called.
     */
    public static void getRemoteBitmapDrawable(Context context,String url,final int width,final int height,boolean useIntenalCache,final LoadImageListener listener){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageStrategyDecider.decideUrl(url, width, height, null);
        b_2.h().a(false).a(context).a(url).a(false).b(new com.taobao.phenix.g.a.b_2<g>(){
            @Override
            public boolean onHappen(g result) {
                if (listener != null) {
                    // A missing or recycled bitmap cannot be drawn, so it is reported through
                    // onFail rather than onSuccess.
                    if (result == null || result.a() == null || result.a().getBitmap() == null || result.a().getBitmap().isRecycled()) {
                        listener.onFail();
                    } else {
                        listener.onSuccess(result.a());
                    }
                }
                return false;
            }
        }).a(new com.taobao.phenix.g.a.b_2<a_2>() {
            @Override
            public boolean onHappen(a_2 event) {
                if (listener != null) {
                    listener.onFail();
                }
                return false;
            }
        }).f();
    }

    /**
     * The tag is ignored, so every call clears the same cache.
     */
    public static void clearFileCache(Object tag) {
        b_2.h().u();
    }

    public static void clearAllFileCache() {
        clearFileCache(null);
    }

    /**
     * phenix只能init一次
     */
    public static void init(Context application) {
        if (isInit) {
            return;
        }
        // The flag is set before the attempt, so an initializer that throws is not retried on
        // later calls.
        isInit = true;
        try {
            // The cast needs an Application instance; any other Context throws, and the exception
            // is only printed.
            new JKPhenixInitializer().init((Application) application, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
