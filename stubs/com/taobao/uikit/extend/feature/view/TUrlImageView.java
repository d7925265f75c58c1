// Stand-in for the UI kit's TUrlImageView: a TImageView that shows a URL through its
// ImageLoadFeature.
package com.taobao.uikit.extend.feature.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.feature.view.TImageView;

public class TUrlImageView extends TImageView {

    /** Rewrites the URL about to load, given the view's size. */
    public interface FinalUrlInspector {
        String inspectFinalUrl(String originUrl, int width, int height);
    }

    private final ImageLoadFeature mImageLoad;

    public TUrlImageView(Context context) {
        this(context, null);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mImageLoad = new ImageLoadFeature();
        mImageLoad.constructor(context, attrs, defStyle);
        addFeature(mImageLoad);
    }

    public ImageLoadFeature getmImageLoad() {
        return mImageLoad;
    }

    public void reload() { mImageLoad.setImageUrl(getImageUrl(), null, mImageLoad.isSkipAutoSize(), true, null); }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, String requestTag) {
        mImageLoad.setImageUrl(url, requestTag, mImageLoad.isSkipAutoSize(), false, null);
    }

    public String getImageUrl() {
        return mImageLoad.getImageUrl();
    }

    public void setSkipAutoSize(boolean skip) {
        mImageLoad.skipAutoSize(skip);
    }

    public void setPlaceHoldImageResId(int resId) {
        mImageLoad.setPlaceHoldImageResId(resId);
    }

    public void setErrorImageResId(int resId) {
        mImageLoad.setErrorImageResId(resId);
    }

    public void setFinalUrlInspector(FinalUrlInspector inspector) {
        mImageLoad.setFinalUrlInspector(inspector);
    }

    public ImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> listener) {
        return mImageLoad.succListener(listener);
    }

    public ImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> listener) {
        return mImageLoad.failListener(listener);
    }

    private static boolean sActivityCallbackRegistered;

    /**
     * Registers once for the application's activity events: when no activity is started any more
     * (the app went to the background) the images held in memory are let go.
     */
    public static synchronized void registerActivityCallback(final Application application) {
        if (sActivityCallbackRegistered || application == null) {
            return;
        }
        sActivityCallbackRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                if (started <= 0) {
                    started = 0;
                    Glide.get(application).clearMemory();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
