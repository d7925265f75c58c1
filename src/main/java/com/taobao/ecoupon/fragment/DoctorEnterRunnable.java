package com.taobao.ecoupon.fragment;

/**
 * 执行初始化任务
 *
 */
class DoctorEnterRunnable implements Runnable {
    final DoctorEnterFragment host;

    DoctorEnterRunnable(DoctorEnterFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Wraps onViewReady so the data load can run later as a posted task.
        host.onViewReady();
    }
}
