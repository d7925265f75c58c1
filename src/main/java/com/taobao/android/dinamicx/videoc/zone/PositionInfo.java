/*
 * Records one child's position, a duration and a weak reference to its View, so holding the record
 * does not keep the View alive; only the position has a getter.
 */
package com.taobao.android.dinamicx.videoc.zone;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 描述 RecyclerView 中一个子 View 的位置信息。
 */
public class PositionInfo {
    /**
     * 指示当前元素是否上报过。
     */
    private boolean reported = false;
    private final int position;
    private final long duration;

    @NonNull
    private final WeakReference<View> viewRef;

    public PositionInfo(int position, long duration, @NonNull WeakReference<View> viewRef) {
        this.position = position;
        this.duration = duration;
        this.viewRef = viewRef;
    }

    public int getPosition() {
        return position;
    }
}
