/*
 * Reports the end of the automatic .so unzip. Both outcomes log the milliseconds elapsed since
 * startTime and count down the shared latch, so a thread waiting on it is released whether
 * unzipping succeeded or failed.
 */
package com.taobao.mobile.dipei;

import android.util.Log;

import com.briretec.client.solid.UnzipCallback;

import java.util.concurrent.CountDownLatch;

class ZipSoUnzipCallback implements UnzipCallback {
    final DianApplicationLike$9 owner;
    final long startTime;
    final CountDownLatch latch;

    ZipSoUnzipCallback(DianApplicationLike$9 dianApplicationLike$9, long l, CountDownLatch countDownLatch) {
        super();
        this.owner = dianApplicationLike$9;
        this.startTime = l;
        this.latch = countDownLatch;
    }

    @Override
    public void onError(Throwable throwable)
    {
        // Only the elapsed time is logged; the throwable's message and stack are not.
        Log.e("ZipSoService", "registerAutoUnzipCallback onError:time=" + (System.currentTimeMillis() - this.startTime));
        this.latch.countDown();
    }

    @Override
    public void onSuccess()
    {
        Log.e("ZipSoService", "registerAutoUnzipCallback onSuccess:time=" + (System.currentTimeMillis() - this.startTime));
        this.latch.countDown();
    }
}
