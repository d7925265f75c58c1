// Stand-in for the violation monitor's start task (obfuscated name a): execute() starts watching
// with the policies set before. No detector runs here: it writes which policies are set to the log.
package com.taobao.monitor.olympic.a;

import android.util.Log;

import com.taobao.monitor.olympic.d_2;
import com.taobao.monitor.olympic.g;

public class a_2 {
    public void execute() {
        Log.i("Olympic", "monitor started: thread policy " + (d_2.a() != null)
                + ", memory policy " + (g.a() != null)
                + ", performance policy " + (com.taobao.monitor.olympic.a_2.a() != null));
    }
}
