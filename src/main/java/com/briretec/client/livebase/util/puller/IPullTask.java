/*
 * Package-private contract for a pull task that LivePullStreamHelper keeps per room. It exposes
 * the task's state (bad, in flight, start time, last response) and its one-shot callbacks.
 */
package com.briretec.client.livebase.util.puller;

interface IPullTask<RESPONSE> extends Runnable {
    public String getBizType();
    public String getRoomId();
    /**
     * 是否错误请求
     */
    public boolean isBadRequest();

    /**
     * 是否正在请求
     */
    public boolean isRequesting();

    /**
     * Time in milliseconds when the current or last request began.
     */
    public long getRequestStamp();

    public RESPONSE getResponse();

    /**
     * 增加相应回调
     */
    public boolean addCallback(IGetPullStreamCallback<RESPONSE> callback);

    public boolean removeCallback(IGetPullStreamCallback<RESPONSE> callback);

    public void removeAllCallback();
}
