package com.taobao.alijk.view;

public interface ScrollStateCallback {
    void onScrollStateChanged(ScrollState scrollState);

    void onReset();
}
