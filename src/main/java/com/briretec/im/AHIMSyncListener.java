/*
 * Registers and unregisters notice listeners keyed by a message domain and a conversation id.
 */
package com.briretec.im;

import com.briretec.im.callback.NoticeListener;

/**
 * agoo监听接口
 */
public interface AHIMSyncListener {

    void addNoticeListener(String msgDomain, String cid, NoticeListener listener);

    void removeNoticeListener(String msgDomain, String cid, NoticeListener listener);

}
