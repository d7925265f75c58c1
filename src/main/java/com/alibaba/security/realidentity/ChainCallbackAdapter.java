/*
 * Turns each outcome of a BusinessChain into one RPResult for the listener. Each callback maps its
 * case to a result and a set of codes, queues a BitmapResultDispatcher on a one-thread executor,
 * then releases the chain. The dispatcher decodes the face bitmap off the main thread and delivers
 * the result through mainHandler. With a single thread and an unbounded queue, results reach the
 * listener in the order the callbacks fired.
 */
package com.alibaba.security.realidentity;

import android.graphics.Bitmap;

import com.alibaba.security.realidentity.biz.base.chain.BusinessType;
import com.alibaba.security.realidentity.biz.biometrics.BiometricsBucketParams;
import com.alibaba.security.realidentity.biz.bucket.BucketParams;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 业务结果回调适配类
 *
 */
public class ChainCallbackAdapter implements BusinessCallback {
    public final RPEventListener listener;
    public final MainThreadHandler mainHandler;
    public final BusinessChain chain;
    public final VerifyChainRunner runner;
    public final ThreadPoolExecutor executor;
    
    public ChainCallbackAdapter(RPEventListener listener, BusinessChain chain, VerifyChainRunner runner) {
        this.listener = listener;
        mainHandler = new MainThreadHandler();
        this.chain = chain;
        this.runner = runner;
        // One core and one maximum thread with an unbounded queue, so tasks are not rejected for
        // capacity and run one at a time in submit order.
        this.executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new BitmapThreadFactory(this, runner));
        // Lets the single thread exit after 10 idle seconds; the next task creates a new one.
        executor.allowCoreThreadTimeOut(true);
    }
    
    /**
     * Static bridges used by BitmapResultDispatcher and DetailDeliveryTask; bitmapOf is their
     * route to the private extractFaceBitmap.
     */
    public static Bitmap bitmapOf(ChainCallbackAdapter adapter, BusinessResult businessResult) {
        return adapter.extractFaceBitmap(businessResult);
    }
    
    public static RPEventListener getListener(ChainCallbackAdapter adapter) {
        return adapter.listener;
    }
    
    public static MainThreadHandler getMainHandler(ChainCallbackAdapter adapter) {
        return adapter.mainHandler;
    }
    
    /**
     * 人脸验证，审核通过
     *
     */
    @Override
    public void onAuditPass(BusinessResult businessResult) {
        dispatchResult(RPResult.AUDIT_PASS, String.valueOf(0), String.valueOf(0),
                businessResult, "");
        // Release runs right after the result is queued, not after the listener hears it, and it
        // still runs when there is no listener.
        if (chain != null) {
            chain.release();
        }
    }
    
    /**
     * 业务异常
     *
     */
    @Override
    public void onBusinessError(BusinessType businessType, BusinessResult businessResult) {
        // The result, code and message all come from the error entry for this business type, so
        // each failing step decides what the caller sees.
        BucketParams.ErrorCode bizErrorCode = businessResult.getErrorCode(businessType);
        dispatchResult(bizErrorCode.audit, bizErrorCode.errorCode,
                String.valueOf(bizErrorCode.globalErrorCode), businessResult,
                bizErrorCode.errorMsg);
        if (chain != null) {
            chain.release();
        }
    }
    
    /**
     * 网络异常
     *
     */
    @Override
    public void onNetworkError(BusinessType businessType, BusinessResult businessResult,
            String errorMessage) {
        dispatchResult(RPResult.AUDIT_EXCEPTION,
                String.valueOf(-10300),
                String.valueOf(-10300),
                businessResult,
                "Network Failure: " + errorMessage);
        if (chain != null) {
            chain.release();
        }
    }
    
    private void dispatchResult(RPResult rpResult, String errorCode, String globalErrorCode,
            BusinessResult businessResult, String errorMessage) {
        // With no listener nothing is queued, so no bitmap is decoded.
        if (listener == null) {
            return;
        }
        executor.execute(new BitmapResultDispatcher(this, businessResult, errorCode,
                globalErrorCode, errorMessage, rpResult));
    }
    
    private Bitmap extractFaceBitmap(BusinessResult businessResult) {
        Bitmap faceBitmap = null;
        // A null at any of businessResult, biometricsParams or callBackBean yields a null bitmap
        // instead of an exception.
        if (businessResult != null) {
            BiometricsBucketParams bucketParams = businessResult.biometricsParams;
            if (bucketParams != null) {
                BiometricsBucketParams.ALBiometricsCallBackBean callBack = bucketParams.callBackBean;
                if (callBack != null) {
                    faceBitmap = ImageDecoder.decode(callBack.faceImage,
                            callBack.faceImageWidth, callBack.faceImageHeight);
                }
            }
        }
        return faceBitmap;
    }
}
