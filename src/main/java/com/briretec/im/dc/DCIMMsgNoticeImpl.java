/*
 * Provides the notice service for one user by handing listener add and remove calls for a command
 * to a DCIMNoticeManager built in the constructor. release frees that manager and nulls all
 * references, so calling any method after release throws a NullPointerException.
 */
package com.briretec.im.dc;

import com.briretec.im.AHIMNoticeService;
import com.briretec.im.interfaces.AHIMNoticeListener;
import com.briretec.im.model.AHIMUserId;

/**
 * 通知的实现类
 */
public class DCIMMsgNoticeImpl implements AHIMNoticeService {
    private AHIMUserId userId;
    private DCIMManagerImpl imManager;
    private DCIMNoticeManager noticeManager;

    public DCIMMsgNoticeImpl(AHIMUserId userId, DCIMManagerImpl imManager) {
        this.userId = userId;
        this.imManager = imManager;
        noticeManager = new DCIMNoticeManager(userId);
    }

    @Override
    public void addNoticeListener(String command, AHIMNoticeListener listener) {

        noticeManager.addNoticeListener(command, listener);
    }

    @Override
    public void removeMsgListener(String command, AHIMNoticeListener listener) {

        noticeManager.removeMsgListener(command, listener);
    }

    @Override
    public void release() {

        noticeManager.release();

        userId = null;

        imManager = null;

        noticeManager = null;
    }

}
