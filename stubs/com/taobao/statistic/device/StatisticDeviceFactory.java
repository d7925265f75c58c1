// Stand-in for the older analytics SDK's device lookup: the device is the one the current
// analytics SDK knows (its utdid).
package com.taobao.statistic.device;

import android.content.Context;

import com.ut.device.UTDevice;

public class StatisticDeviceFactory {

    public static StatisticDevice create(Context context) {
        return new StatisticDevice(UTDevice.getUtdid(context));
    }
}
