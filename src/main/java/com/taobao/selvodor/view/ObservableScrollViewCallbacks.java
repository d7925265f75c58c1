/*
 * Callbacks for changes in a scroll view's vertical position and for touch down, up or cancel.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.ScrollState;
/**
 * 滚动回调接口
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
