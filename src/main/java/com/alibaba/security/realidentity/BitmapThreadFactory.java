/*
 * Supplies threads for the adapter's bitmap executor. Each thread gets the same fixed name,
 * rpsdk-bitmapProcess_0, and the executor holds at most one thread at a time.
 */
package com.alibaba.security.realidentity;

import java.util.concurrent.ThreadFactory;

public class BitmapThreadFactory implements ThreadFactory {
    public final ChainCallbackAdapter adapter;
    public final VerifyChainRunner verifyChainRunner;
    
    public BitmapThreadFactory(ChainCallbackAdapter chainCallbackAdapter, VerifyChainRunner verifyChainRunner) {
        this.adapter = chainCallbackAdapter;
        this.verifyChainRunner = verifyChainRunner;
    }
    
    
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "rpsdk-bitmapProcess_0");
    }
}
