/*
 * Defers delivery of fetched data: when run, it passes the stored object unchanged to the host's
 * onDataLoaded.
 */
package com.taobao.ecoupon.fragment;

/**
 * 获取数据后处理
 *
 */
class ConvListUpdateRunnable implements Runnable {

    final HomeConvListFragment host;
    final Object data;

    ConvListUpdateRunnable(HomeConvListFragment host, Object data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public void run() {
        host.onDataLoaded(data);
    }
}
