/*
 * Callback type whose single method receives a list of AHIMNotice objects, plus a static IpChange
 * field named $ipChange.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMNotice;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 通知回调接口
 *
 */

public abstract class AHIMNoticeListener {
    public static transient IpChange $ipChange;

    /**
     * AHIMNotices
     */
    public abstract void onNotice(List<AHIMNotice> aAHIMNotices);
}
