package com.briretec.im;

import com.briretec.im.callback.NoticeListener;

/**
 * agoo监听接口
 */
public interface AHIMSyncListener {

    /**
     * Both calls identify the sync by message domain and cid and carry the listener involved.
     */
    void onSyncStarted(String msgDomain, String cid, NoticeListener listener);

    void onSyncFinished(String msgDomain, String cid, NoticeListener listener);

}
