// Stand-in for the card engine's default monitor: writes failures to the log.
package com.taobao.android.dinamicx;

import android.util.Log;

import com.taobao.android.dinamicx.monitor.l;

public class i_2 implements l {
    @Override
    public void a(String bizType, String message) {
        Log.w("DinamicX_" + bizType, message);
    }
}
