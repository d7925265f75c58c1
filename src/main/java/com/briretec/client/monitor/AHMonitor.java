/*
 * Routes monitoring calls to two sinks. Trace logs go to the TraceLogManager singleton, and alarm,
 * stat and counter commits go to AppMonitor's static APIs. Each string-taking overload builds the
 * value object and delegates to the object-taking method, so the null check lives in one place.
 * For alarms and counters, toArg turns the extension map into a JSON string passed as AppMonitor's
 * arg. commitStat sends values for a point whose measure and dimension names were declared through
 * register.
 */
package com.briretec.client.monitor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.briretec.client.tracelog.TraceLogManager;

import java.util.List;
import java.util.Map;

/**
 * Entry of the app's monitoring: trace logs go to TraceLogManager, alarms, stats and counters to
 * AppMonitor (extensions travel as the JSON arg).
 */
public class AHMonitor {

    /**
     * A null log is dropped without reaching TraceLogManager, so callers may pass the result of a
     * failed build.
     */
    public static void log(AHMLog log) {
        if (log != null) {
            TraceLogManager.getInstance().addLog(log);
        }
    }

    public static void log(String domain, String bizDomain, String action, String info) {
        log(new AHMLog(domain, bizDomain, action).setInfo(info));
    }

    public static void commitSuccess(AHMAlarm alarm) {
        if (alarm != null) {
            AppMonitor.Alarm.commitSuccess(alarm.module, alarm.monitorPoint, toArg(alarm.extensions));
        }
    }

    public static void commitSuccess(String module, String monitorPoint) {
        commitSuccess(new AHMAlarm(module, monitorPoint));
    }

    public static void commitFail(AHMAlarm alarm) {
        if (alarm != null) {
            AppMonitor.Alarm.commitFail(alarm.module, alarm.monitorPoint, toArg(alarm.extensions),
                    alarm.errorCode, alarm.errorMsg);
        }
    }

    public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        commitFail(new AHMAlarm(module, monitorPoint, errorCode, errorMsg));
    }

    /**
     * A null list registers an empty measure or dimension set. The names given here are the keys
     * that AHMStat's maps later use in commitStat.
     */
    public static void register(String module, String monitorPoint, List<String> measures, List<String> dimensions) {
        MeasureSet measureSet = MeasureSet.create();
        if (measures != null) {
            for (String measure : measures) {
                measureSet.addMeasure(measure);
            }
        }
        DimensionSet dimensionSet = DimensionSet.create();
        if (dimensions != null) {
            for (String dimension : dimensions) {
                dimensionSet.addDimension(dimension);
            }
        }
        AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
    }

    /**
     * A measure value that is no number is sent as 0.
     */
    public static void commitStat(AHMStat stat) {
        if (stat == null) {
            return;
        }
        DimensionValueSet dimensions = DimensionValueSet.create();
        for (Map.Entry<String, String> entry : stat.dimensionValues.entrySet()) {
            dimensions.setValue(entry.getKey(), entry.getValue());
        }
        MeasureValueSet measures = MeasureValueSet.create();
        for (Map.Entry<String, String> entry : stat.measureValues.entrySet()) {
            // Starting at 0 means a null value (NullPointerException) or unparsable text is
            // committed as 0 and the remaining entries still go out. For example, "12.5" is sent
            // as 12.5 and "n/a" as 0.
            double value = 0;
            try {
                value = Double.parseDouble(entry.getValue());
            } catch (Exception ignored) {
            }
            measures.setValue(entry.getKey(), value);
        }
        AppMonitor.Stat.commit(stat.module, stat.monitorPoint, dimensions, measures);
    }

    public static void commitCount(AHMCount count) {
        if (count != null) {
            AppMonitor.Counter.commit(count.module, count.monitorPoint, toArg(count.extensions), count.value);
        }
    }

    /**
     * Null or empty extensions give a null arg instead of an empty JSON object; otherwise the map
     * becomes a JSON object string such as {"k":"v"}.
     */
    private static String toArg(Map<String, String> extensions) {
        return extensions == null || extensions.isEmpty() ? null : JSON.toJSONString(extensions);
    }
}
