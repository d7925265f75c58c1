/*
 * Wraps the Phenix image library. It offers a synchronous memory-cache lookup, an asynchronous
 * fetch that reports through LoadImageListener, cache clearing and one-time library setup. The
 * static isInit flag makes init run its setup at most once.
 */
package com.tmall.wireless.ui.util;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.util.ImageStrategyDecider;

public class TMImageUtil {
    private static final String TAG = "TMImageUtil";
    private static boolean isInit;

    public interface LoadImageListener {
        void onFail();

        void onSuccess(BitmapDrawable bitmapDrawable);
    }

    /**
     * Returns null for a null or empty url without calling Phenix.
     */
    public static BitmapDrawable getMemCacheDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Phenix.instance().fetchMemCache(url);
    }

    /**
     * An empty url returns at once, and the listener is never called.
     */
    public static void getRemoteBitmapDrawable(Context context,String url,final int width,final int height,boolean useIntenalCache,final LoadImageListener listener){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageStrategyDecider.decideUrl(url, width, height, null);
        Phenix.instance().with(context).load(url).releasableDrawable(false).succListener(new IPhenixListener<SuccPhenixEvent>(){
            @Override
            public boolean onHappen(SuccPhenixEvent result) {
                if (listener != null) {
                    // A success event may still lack a drawable or hold a recycled bitmap. Each
                    // such case becomes onFail, so onSuccess only receives a drawable with a live
                    // bitmap.
                    if (result == null || result.getDrawable() == null || result.getDrawable().getBitmap() == null || result.getDrawable().getBitmap().isRecycled()) {
                        listener.onFail();
                    } else {
                        listener.onSuccess(result.getDrawable());
                    }
                }
                return false;
            }
        }).failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                if (listener != null) {
                    // A null listener is allowed on both paths: the fetch still runs and its
                    // outcome is dropped.
                    listener.onFail();
                }
                return false;
            }
        }).fetch();
    }

    public static void clearFileCache(Object tag) {
        Phenix.instance().clearAll();
    }

    /**
     * clearFileCache ignores its tag, so this clears every Phenix cache through clearAll.
     */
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
        // The flag is set before the initializer runs, so a failed attempt is not retried later.
        isInit = true;
        try {
            // A context that is not an Application fails the cast, and the catch below logs it
            // like any other failure.
            new JKPhenixInitializer().init((Application) application, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
