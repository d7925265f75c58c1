/*
 * Runs on the adapter's single bitmap thread. It decodes the face bitmap from a business result
 * and stores it in the runner's basics config. It then wraps the codes, the message and the bitmap
 * in an RPDetail and posts a DetailDeliveryTask, so the listener's onFinish runs on the main
 * thread.
 */
package com.alibaba.security.realidentity;

import android.graphics.Bitmap;

public class BitmapResultDispatcher implements Runnable {
    public final BusinessResult businessResult;
    public final String errorCode;
    public final String errorMessage;
    public final String globalErrorCode;
    public final ChainCallbackAdapter adapter;
    public final RPResult rpResult;
    
    public BitmapResultDispatcher(ChainCallbackAdapter chainCallbackAdapter, BusinessResult businessResult, String errorCode, String globalErrorCode, String errorMessage, RPResult result) {
        this.adapter = chainCallbackAdapter;
        this.businessResult = businessResult;
        this.errorCode = errorCode;
        this.globalErrorCode = globalErrorCode;
        this.errorMessage = errorMessage;
        this.rpResult = result;
    }
    
    @Override
    public void run() {
        Bitmap bitmapOf = ChainCallbackAdapter.bitmapOf(adapter, businessResult);
        // The config keeps the latest face bitmap, which may be null, whether or not the listener
        // is reached afterwards.
        VerifyChainRunner.getConfig(this.adapter.runner).getBasicsConfig().faceBitmap = bitmapOf;
        RPDetail detail = new RPDetail(errorCode, globalErrorCode, errorMessage, bitmapOf);
        if (ChainCallbackAdapter.getMainHandler(this.adapter) == null) {
            return;
        }
        ChainCallbackAdapter.getMainHandler(this.adapter).post(new DetailDeliveryTask(this, detail));
    }
}
