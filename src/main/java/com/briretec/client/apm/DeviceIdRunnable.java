/*
 * Posted from ApmInitializer, reads the device id for the given application and stores it in the
 * static c_2.h.
 */
package com.briretec.client.apm;

import android.app.Application;

import com.ta.utdid2.device.DeviceInfo;
import com.taobao.monitor.procedure.c_2;

/**
 * @fileName：DeviceIdRunnable
 * @desc: 获取指定设备dId的Runnable
 */
class DeviceIdRunnable implements Runnable {
    final ApmInitializer initializer;
    final Application application;

    DeviceIdRunnable(ApmInitializer initializer, Application application) {
        this.initializer = initializer;
        this.application = application;
    }

    @Override
    public void run() {
        // The device id is looked up each time the task runs, and the result replaces any value
        // stored before.
        c_2.h = DeviceInfo.getDevice(application).getDeviceId();
    }
}
