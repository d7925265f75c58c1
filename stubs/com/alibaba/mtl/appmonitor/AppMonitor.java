// Stand-in for the app-performance monitor SDK (AppMonitor): no collector is reachable here, so
// registrations are kept in memory and each commit is written to the Android log.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMonitor {
    static final String TAG = "AppMonitor";
    private static final Map<String, Object[]> registered = new ConcurrentHashMap<>();

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        registered.put(module + "/" + monitorPoint, new Object[]{measures, dimensions});
    }

    public static boolean isRegistered(String module, String monitorPoint) {
        return registered.containsKey(module + "/" + monitorPoint);
    }

    /**
     * Only logs the rate: nothing is sampled here and every commit is logged, whereas the SDK's
     * setSampling keeps just that share of commits.
     */
    public static void setSampling(int sampling) {
        Log.d(TAG, "sampling " + sampling);
    }

    public static void turnOnRealTimeDebug(Map<String, String> options) {
        Log.d(TAG, "real-time debug " + options);
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint) {
            commitSuccess(module, monitorPoint, null);
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            Log.d(TAG, "alarm success " + module + "/" + monitorPoint + " arg=" + arg);
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            commitFail(module, monitorPoint, null, errorCode, errorMsg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            Log.d(TAG, "alarm fail " + module + "/" + monitorPoint + " arg=" + arg + " code=" + errorCode + " msg=" + errorMsg);
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, double value) {
            commit(module, monitorPoint, null, value);
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
            Log.d(TAG, "count " + module + "/" + monitorPoint + " arg=" + arg + " value=" + value);
        }
    }

    public static class Stat {
        private static final Map<String, Long> started = new ConcurrentHashMap<>();

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            Log.d(TAG, "stat " + module + "/" + monitorPoint + " " + dimensions + " " + measures);
        }

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, double value) {
            Log.d(TAG, "stat " + module + "/" + monitorPoint + " " + dimensions + " " + value);
        }

        public static void commit(String module, String monitorPoint, double value) {
            Log.d(TAG, "stat " + module + "/" + monitorPoint + " " + value);
        }

        /**
         * Starts timing a measure; end commits the time passed since.
         */
        public static void begin(String module, String monitorPoint, String measure) {
            started.put(module + "/" + monitorPoint + "/" + measure, System.currentTimeMillis());
        }

        /**
         * The time passed is logged under the monitor point alone, without the measure's name,
         * while the SDK records it as the value of that named measure.
         */
        public static void end(String module, String monitorPoint, String measure) {
            Long start = started.remove(module + "/" + monitorPoint + "/" + measure);
            if (start != null) {
                commit(module, monitorPoint, System.currentTimeMillis() - start);
            }
        }

        public static Transaction createTransaction(String module, String monitorPoint) {
            return new Transaction(module, monitorPoint);
        }
    }
}
