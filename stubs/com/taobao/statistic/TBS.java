// Stand-in for the older analytics SDK's facade (TBS): custom events and control clicks, handed on
// to the current analytics SDK's default tracker (com.ut.mini), which keeps and logs the hits.
package com.taobao.statistic;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TBS {

    static Map<String, String> toProperties(String... args) {
        Map<String, String> properties = new HashMap<>();
        if (args != null) {
            for (String arg : args) {
                if (arg == null) {
                    continue;
                }
                int eq = arg.indexOf('=');
                if (eq > 0) {
                    properties.put(arg.substring(0, eq), arg.substring(eq + 1));
                } else {
                    properties.put(arg, "");
                }
            }
        }
        return properties;
    }

    public static class Ext {
        public static void commitEvent(String page, int eventId, Object arg1) {
            com.taobao.statistic.a_2.b_2.a(page, eventId, arg1, null, null);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2) {
            com.taobao.statistic.a_2.b_2.a(page, eventId, arg1, arg2, null);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3,
                                       String... args) {
            com.taobao.statistic.a_2.b_2.a(page, eventId, arg1, arg2, arg3, args);
        }

        /** A page-less event: the first three values are its arguments. */
        public static void commitEvent(int eventId, Object... args) {
            Object arg1 = args != null && args.length > 0 ? args[0] : null;
            Object arg2 = args != null && args.length > 1 ? args[1] : null;
            Object arg3 = args != null && args.length > 2 ? args[2] : null;
            com.taobao.statistic.a_2.b_2.a(null, eventId, arg1, arg2, arg3);
        }

        /** A named custom event with its properties. */
        public static void commitEvent(String eventName, Properties properties) {
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
            builder.setEventPage(UTPageHitHelper.getInstance().getCurrentPageName());
            if (properties != null) {
                for (String key : properties.stringPropertyNames()) {
                    builder.setProperty(key, properties.getProperty(key));
                }
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    public static class Page {
        /** A click on a control of the page shown now. */
        public static void ctrlClicked(CT type, String controlName, String... args) {
            Adv.ctrlClicked(UTPageHitHelper.getInstance().getCurrentPageName(), type, controlName, args);
        }

        public static void buttonClicked(String controlName) {
            ctrlClicked(CT.Button, controlName);
        }
    }

    public static class Adv {
        public static void ctrlClicked(String page, CT type, String controlName, String... args) {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page,
                    type == CT.Button || type == null ? controlName : type.name() + "-" + controlName);
            builder.setProperties(toProperties(args));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }
}
