package com.taobao.selvodor.im;

/**
 * 消息模块
 *
 */
public interface IMessageHelper {

    /**
     * 获取进 tab 消息未读总数
     *
     * @return 未读消息总数
     */
    public int getMsgEnterViewTotalUnreadCount();
}
