package com.tmall.wireless.address.core;

import android.content.Context;

/**
 * 可以理解为MVP中的V层接口
 */
public interface BaseAddressView {

    /**
     * Event ids for notifyEvent; EVENT_WRITE_LOG passes a log string as obj.
     */
    int EVENT_WRITE_LOG = 1000;
    int EVENT_SHOW_CONFIRM_TOWN_DLG = 1001;
    int EVENT_TRACK = 1002;

    Context context();

    boolean alive();

    void toast(String msg);

    void loading(String msg);

    void dismissLoading();

    void notifyEvent(int eventId, Object obj, Object ext);

}
