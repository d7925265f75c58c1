// Stand-in for the violation monitor's sender (obfuscated name a): it receives each violation
// the monitor reports. No report server is reachable here: violations go to the Android log.
package com.taobao.monitor.olympic.c;

import android.util.Log;

public class a_2 {
    public void a(String type, Throwable violation) {
        Log.w("Olympic", "violation " + type, violation);
    }
}
