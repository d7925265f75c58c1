/*
 * Bundles one advertising event: an integer type code plus an optional bitmap and ad info payload.
 * Type codes 1 to 6 are declared here as constants, and the fields are public and mutable.
 */
package com.taobao.selvodor.utils;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.AdvertiseInfo;

public class AdvertiseEvent {
    public static transient IpChange $ipChange;
    public static final int BIT_MAP_DECOMPOSE_DONE = 1;
    public static final int CLEAN_ADVERTISE_PROCESS = 5;
    public static final int FLASH_ADVERTISE_THREAD_INITI_DONE = 2;
    public static final int FLOATING_ADVERTISE_THREAD_INITI_DONE = 3;
    public static final int INTENT_CLOSE_FLASH_LOADING_THREAD = 4;
    public static final int SHOW_ADVERTISE_REQUEST = 6;
    public Bitmap bitmap;
    public AdvertiseInfo info;
    public int type;

    /**
     * Payload-free event, so bitmap and info stay null and readers should check the type before
     * using them.
     */
    public AdvertiseEvent(int type) {
        this.type = type;
    }

    public AdvertiseEvent(int type, Bitmap bitmap, AdvertiseInfo info) {
        this.type = type;
        this.bitmap = bitmap;
        this.info = info;
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Null fields print as "null", so events without a payload still format.
        return "AdvertiseEvent{bitmap=" + this.bitmap + ", type=" + this.type + ", info=" + this.info + '}';
    }
}
