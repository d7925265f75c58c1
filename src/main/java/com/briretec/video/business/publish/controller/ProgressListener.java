/*
 * Turns player time into a progress ratio rounded to two decimals. It posts a ProgressReportTask
 * only when that ratio changes, so ticks within the same hundredth report nothing.
 */
package com.briretec.video.business.publish.controller;

import java.math.BigDecimal;

import com.briretec.video.framework.util.HandlerUtil;

/**
 * 播放进度变更回调监听
 */
class ProgressListener implements com.briretec.video.business.edit.view.TimeListener {
    final ALHVideoEditController controller;

    ProgressListener(ALHVideoEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onTimeChanged(long timeMs) {
        // 默认保留2位小数
        BigDecimal b = new BigDecimal((float) timeMs / controller.durationMs);
        // Example: 1234 ms of 5000 gives 0.2468, which rounds half up to 0.25. A zero durationMs
        // makes the quotient infinite or NaN, and the BigDecimal constructor rejects that.
        double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        if (controller.progressRatio != f) {
            controller.progressRatio = f;
            HandlerUtil.TaskScheduler.post(2, new ProgressReportTask(this, f));
        }
    }
}
