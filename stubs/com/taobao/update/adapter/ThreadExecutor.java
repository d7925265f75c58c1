// Stand-in for the update SDK's thread adapter interface (the app gives ThreadExecutorImpl).
package com.taobao.update.adapter;

public interface ThreadExecutor {
    void execute(Runnable runnable);

    void delayExecute(Runnable runnable, int delaymillisecond);
}
