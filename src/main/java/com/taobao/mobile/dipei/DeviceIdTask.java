/*
 * The Callable behind the device id Future. It fills the manager's shared deviceId field from
 * memory first, then from the preference cache, then from the network, and returns the result.
 */
package com.taobao.mobile.dipei;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Callable;

class DeviceIdTask implements Callable {
    final DeviceIdManager manager;
    final Context context;

    DeviceIdTask(DeviceIdManager manager, Context context1)
    {
        super();
        this.manager = manager;
        this.context = context1;
    }

    @Override
    public Object call()
        throws Exception
    {
        return resolveDeviceId();
    }

    public String resolveDeviceId()
    {
        if (TextUtils.isEmpty(this.manager.deviceId)) {
            this.manager.deviceId = this.manager.readCachedDeviceId(this.context);
        }
        // Reached only when the cache read gave null or empty. A failed fetch leaves deviceId
        // null, so the Future yields null.
        if (TextUtils.isEmpty(this.manager.deviceId)) {
            this.manager.deviceId = this.manager.fetchDeviceId(this.context);
        }
        return this.manager.deviceId;
    }
}
