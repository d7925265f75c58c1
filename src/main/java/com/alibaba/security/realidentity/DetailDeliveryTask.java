/*
 * Posted to the main thread by BitmapResultDispatcher. It passes the dispatcher's RPResult and the
 * prepared RPDetail to the listener's onFinish, so listener code runs on the main looper.
 */
package com.alibaba.security.realidentity;

public class DetailDeliveryTask implements Runnable {
    public final BitmapResultDispatcher dispatcher;
    public final RPDetail rpDetail;
    
    public DetailDeliveryTask(BitmapResultDispatcher bitmapResultDispatcher, RPDetail detail) {
        this.dispatcher = bitmapResultDispatcher;
        this.rpDetail = detail;
    }
    
    @Override
    public void run() {
        ChainCallbackAdapter.getListener(this.dispatcher.adapter).onFinish(this.dispatcher.rpResult, this.rpDetail);
    }
}
