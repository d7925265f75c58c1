/*
 * Builds the verification business chain once, in the constructor, and starts it on request. The
 * ChainCallbackAdapter attached at the head receives the chain's outcomes and can read this
 * runner's config.
 */
package com.alibaba.security.realidentity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.security.realidentity.biz.base.chain.BusinessHeadParams;
import com.alibaba.security.realidentity.biz.config.RPBizConfig;

public class VerifyChainRunner {
    public static final String TAG = "f1";
    public final RPBizConfig config;
    public BusinessChain chain;
    public Context context;
    
    public VerifyChainRunner(Context ctx, @NonNull RPBizConfig rpBizConfig, BusinessSessionParams userParams, RPEventListener rpEventListener, boolean alwaysThrow) {
        this.context = ctx;
        this.config = rpBizConfig;
        try {
            // The field is assigned before building starts, so it stays non-null even if building
            // throws and the exception is logged below.
            this.chain = new BusinessChain();
            // When true, the chain is capture, detect and bitmap processing; when false, a
            // precheck is added in front and an upload step at the end.
            if (alwaysThrow) {
                //无预检测
                chain.addHead(new FaceCaptureBusiness(ctx, rpBizConfig, userParams, rpEventListener), new ChainCallbackAdapter(rpEventListener, this.chain, this)).append(new DetectBusiness(ctx, rpBizConfig, userParams)).append(new BitmapProcessBusiness(ctx, rpBizConfig, userParams));
            } else {
                //含预检测和上传
                chain.addHead(new PreCheckBusiness(ctx, rpBizConfig, userParams), new ChainCallbackAdapter(rpEventListener, this.chain, this)).append(new FaceCaptureBusiness(ctx, rpBizConfig, userParams, rpEventListener)).append(new DetectBusiness(ctx, rpBizConfig, userParams)).append(new BitmapProcessBusiness(ctx, rpBizConfig, userParams)).append(new UploadBusiness(ctx, rpBizConfig, userParams));
            }
        } catch (IllegalAccessException e) {
            RPLog.e(TAG, e);
        }
    }
    
    /**
     * Does nothing when chain is null; otherwise starts the chain with this runner's context and
     * config.
     */
    public void startBusiness(BusinessHeadParams businessHeadParams) {
        if (this.chain != null) {
            //业务启动
            this.chain.start(this.context, this.config, businessHeadParams);
        }
    }
    
    public static RPBizConfig getConfig(VerifyChainRunner verifyChainRunner) {
        return verifyChainRunner.config;
    }
}
