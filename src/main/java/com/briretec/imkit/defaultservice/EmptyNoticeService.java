/*
 * Implements the notice service as no-ops keyed by topic. Each method forwards to ipc$dispatch
 * only when the shared static $ipChange is set, and otherwise returns without storing the listener
 * or calling it.
 */
package com.briretec.imkit.defaultservice;

import com.briretec.im.AHIMNoticeService;
import com.briretec.im.interfaces.AHIMNoticeListener;
import com.android.alibaba.ip.runtime.IpChange;

public class EmptyNoticeService implements AHIMNoticeService {
    public static transient IpChange $ipChange;

    @Override
    public void addNoticeListener(String topic, AHIMNoticeListener noticeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addNoticeListener.(Ljava/lang/String;Lcom/briretec/im/interfaces/AHIMNoticeListener;)V", new Object[]{this, topic, noticeListener});
        }
    }

    /**
     * Takes the same topic and notice listener arguments as addNoticeListener and, like it, does
     * nothing while $ipChange is null.
     */
    @Override
    public void removeMsgListener(String topic, AHIMNoticeListener noticeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeMsgListener.(Ljava/lang/String;Lcom/briretec/im/interfaces/AHIMNoticeListener;)V", new Object[]{this, topic, noticeListener});
        }
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
        }
    }
}
