/*
 * Fans beforeRender out to a list of registered RenderListeners. Each one is called inside its own
 * try/catch, so an exception from one listener is printed and logged and the remaining listeners
 * still run.
 */
package com.briretec.ahdxcontainer.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.ahdxcontainer.a.RenderListener;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.dinamicX.util.DxLogger;

import java.util.ArrayList;
import java.util.List;

class SafeRenderCallback extends RenderListener {

    private static final String TAG = "SafeRenderCallback";

    private List<RenderListener> renderCallbackList = new ArrayList<>();

    public void addRenderCallback(RenderListener callback) {
        if (callback == null) {
            return;
        }

        // There is no duplicate check: a listener added twice is called twice, and
        // removeRenderCallback drops only one occurrence.
        renderCallbackList.add(callback);
    }

    public void removeRenderCallback(RenderListener callback) {
        if (callback == null) {
            return;
        }
        renderCallbackList.remove(callback);
    }

    public void clearRenderCallback() {
        renderCallbackList.clear();
    }

    @Override
    public void beforeRender(AHDXCDataItem dimValueSet, @NonNull View view, int index) {
        // Listeners are called in the order they were added.
        for (RenderListener renderCallback : renderCallbackList) {
            if (renderCallback == null) {
                continue;
            }
            try {
                renderCallback.beforeRender(dimValueSet, view, index);
            } catch (Exception e) {
                e.printStackTrace();
                DxLogger.error(TAG, "beforeRender error:" + e.toString());
            }
        }
    }
}
