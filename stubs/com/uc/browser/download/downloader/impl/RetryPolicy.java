// Stand-in for the UC downloader's task retry policy: up to a maximum number of retries, each
// after a longer wait; -1 once they are used up.
package com.uc.browser.download.downloader.impl;

public class RetryPolicy {
    private static final int BASE_DELAY_MS = 2000;
    private int maxRetries = 3;
    private int currentCount;
    private int retryInterval;

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    /** The wait before the next retry of a failure with this code, or -1 for none. */
    public int nextRetryDelay(int errorCode) {
        if (currentCount >= maxRetries) {
            return -1;
        }
        currentCount++;
        retryInterval = BASE_DELAY_MS * currentCount;
        return retryInterval;
    }

    /** The wait before the retry last scheduled. */
    public int getRetryInterval() {
        return retryInterval;
    }

    public void reset() {
        currentCount = 0;
        retryInterval = 0;
    }
}
