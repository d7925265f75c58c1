package com.briretec.ahdxcontainer.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.ahdxcontainer.callback.RenderCallback;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.dinamicX.util.DxLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes beforeRender on to every registered callback; an exception from one is logged and the
 * rest still run.
 */
class SafeRenderCallback extends RenderCallback {

    private static final String TAG = "SafeRenderCallback";

    private List<RenderCallback> renderCallbackList = new ArrayList<>();

    public void addRenderCallback(RenderCallback callback) {
        if (callback == null) {
            return;
        }

        // Duplicates are not checked, so a callback added twice is called twice, and each remove
        // drops only one copy.
        renderCallbackList.add(callback);
    }

    public void removeRenderCallback(RenderCallback callback) {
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
        // The list is iterated directly, so callbacks must not add or remove callbacks from inside
        // beforeRender.
        for (RenderCallback renderCallback : renderCallbackList) {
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
