/*
 * Launch task that initializes SoZipService and starts automatic unzipping, then blocks its thread
 * until a ZipSoUnzipCallback releases a one-count latch. The FlutterBoostManager task depends on
 * this task's id, so its readiness check waits for this release.
 */
package com.taobao.mobile.dipei;

import android.app.Application;
import android.util.Log;

import com.briretec.client.solid.SoZipService;
import com.taobao.selvodor.launch.task.LaunchTask;

import java.util.concurrent.CountDownLatch;

class DianApplicationLike$9 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$9(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        SoZipService.init();
        SoZipService.startAutoUnzip();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final long startTime = System.currentTimeMillis();
        // 等待自动解压回调释放 latch
        SoZipService.registerAutoUnzipCallback(new ZipSoUnzipCallback(this, startTime, countDownLatch));
        try {
            // await has no timeout. execute returns only after the callback counts the latch down,
            // or after an interrupt, whose stack trace is printed before falling through to the
            // finish log.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("ZipSoService", "ZipSoPrepareTask finish");
    }
}
