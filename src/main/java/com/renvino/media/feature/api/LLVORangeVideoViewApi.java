/*
 * Forwards the video view's prepared, progress and completion events to a listener object of any
 * type, calling its methods by name through ReflectionHelper. The three internal listeners are
 * installed once in the constructor and each reads mListenerObj when it fires, so setListener can
 * swap the receiver at any time.
 */
package com.renvino.media.feature.api;

import android.content.Context;

import com.renvino.media.feature.LLVORangeVideoView;
import com.renvino.media.utils.ReflectionHelper;

public class LLVORangeVideoViewApi extends LLVORangeVideoView {

    /**
     * The receiver needs no particular interface, only methods with the matching names; while it
     * is null every callback is dropped.
     */
    Object mListenerObj;

    public LLVORangeVideoViewApi(Context context) {
        this(context, false);
    }

    public LLVORangeVideoViewApi(Context context, boolean tinyView) {
        super(context, tinyView);
        // Installed during construction, so events raised before setListener is called find no
        // receiver and are skipped.
        setupListeners();
    }

    private void setupListeners() {
        setOnPreparedListener(new IVideoViewOnPreparedListener() {
            @Override
            public void onPrepared(LLVORangeVideoView view) {
                if (mListenerObj != null) {
                    ReflectionHelper.invokeObjectMethod(mListenerObj, "onPrepared", new Class[0], new Object[0]);
                }
            }
        });
        setOnProgressListener(new IVideoViewOnProgressListener() {
            @Override
            public void onProgress(long progress) {
                if (mListenerObj != null) {
                    // The parameter type names primitive long while the value travels boxed in the
                    // argument array.
                    ReflectionHelper.invokeObjectMethod(mListenerObj, "onProgress", new Class[]{long.class}, new Object[]{progress});
                }
            }
        });
        setOnCompletionListener(new IOnCompletionListener() {
            @Override
            public void onCompletion(LLVORangeVideoView view) {
                if (mListenerObj != null) {
                    ReflectionHelper.invokeObjectMethod(mListenerObj, "onCompletion", new Class[0], new Object[0]);
                }
            }
        });
    }

    public void setListener(Object o) {
        mListenerObj = o;
    }
}
