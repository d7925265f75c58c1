// Stand-in for the older analytics SDK's device identity lookup (obfuscated name b_2).
package com.taobao.statistic.a;

import android.content.Context;

import com.ut.device.UTDevice;

public class b_2 {

    public static a_2 a(Context context) {
        return new a_2(UTDevice.getUtdid(context));
    }
}
