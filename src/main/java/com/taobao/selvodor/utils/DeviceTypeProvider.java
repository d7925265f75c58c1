package com.taobao.selvodor.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells the CPU type of the device: 8 for a 64-bit ABI, 7 for a 32-bit one.
 */
public class DeviceTypeProvider {

    public static int getBitness(Context context) {
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 8 : 7;
    }
}
