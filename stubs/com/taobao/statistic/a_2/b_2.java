// Stand-in for the older analytics SDK's custom-event call (obfuscated names): page, event id,
// three arguments and more key=value texts; handed on to the current analytics SDK.
package com.taobao.statistic.a_2;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    public static void a(String page, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
        Map<String, String> properties = new HashMap<>();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                properties.put("arg" + (i + 4), args[i]);
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(new UTOriginalCustomHitBuilder(page, eventId,
                arg1 == null ? null : arg1.toString(), arg2 == null ? null : arg2.toString(),
                arg3 == null ? null : arg3.toString(), properties).build());
    }
}
