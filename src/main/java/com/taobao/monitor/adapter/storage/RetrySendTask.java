/*
 * Sends one payload through RestSender with up to two attempts. On failure it caches the payload
 * and raises the sender's shared hasCachedData flag. A later successful send by any task sharing
 * that sender calls resendCachedData and lowers the flag.
 */
package com.taobao.monitor.adapter.storage;

import com.taobao.monitor.logger.DebugLogger;

class RetrySendTask implements Runnable {

    final RestSender sender;

    final String name;

    final String data;

    RetrySendTask(RestSender sender, String name, String data) {
        this.sender = sender;
        this.name = name;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            DebugLogger.log("TBRestSender", name);
            int index = 0;
            boolean isSuccess = false;
            // at most two attempts
            while (index++ < 2) {
                isSuccess = sender.sendData(data, name);
                if (isSuccess) {
                    DebugLogger.log("TBRestSender", "send success" + (index));
                    break;
                }
            }
            if (!isSuccess) {
                sender.cacheData(data, name);
                sender.hasCachedData = true;
            }
            if (isSuccess && sender.hasCachedData) {
                sender.resendCachedData();
                sender.hasCachedData = false;
            }
        } catch (Throwable throwable) {
            DebugLogger.logError(throwable);
        }
    }
}
