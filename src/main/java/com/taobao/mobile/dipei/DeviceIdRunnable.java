/*
 * Wraps the device id FutureTask in the named task type that getDeviceIdAsync schedules. run
 * simply runs the FutureTask, which completes the Future that callers hold.
 */
package com.taobao.mobile.dipei;

import java.util.concurrent.FutureTask;

class DeviceIdRunnable extends com.taobao.android.task.a_2.f {
    final DeviceIdManager manager;
    final FutureTask task;

    DeviceIdRunnable(DeviceIdManager manager, String s, FutureTask task1)
    {
        super(s);
        this.manager = manager;
        this.task = task1;
    }

    @Override
    public void run()
    {
        this.task.run();
    }
}
