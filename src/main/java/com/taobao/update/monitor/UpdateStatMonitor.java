/*
 * Reports UpdateAlarmData events to AppMonitor under module "update", using the caller's point
 * name as the monitor point. stat registers a point lazily through initStat, with eight dimensions
 * and the elapsed_time measure, and then commits one dimension and measure value set.
 * pointInitedMap is the state shared between calls and records which points are registered, so
 * each point is registered once per instance.
 */
package com.taobao.update.monitor;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.utils.UpdateUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateStatMonitor {
    public static transient IpChange $ipChange;
    /**
     * Keys are point names, and a non-null value means that point is already registered with
     * AppMonitor.
     */
    private Map<String, Boolean> pointInitedMap = new HashMap<>(2);

    private synchronized void initStat(String point) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initStat.(Ljava/lang/String;)V", new Object[]{this, point});
        } else if (this.pointInitedMap.get(point) == null) {
            this.pointInitedMap.put(point, true);
            DimensionSet dimensionSet = DimensionSet.create().addDimension("fromVersion").addDimension("toVersion").addDimension("stage").addDimension("success").addDimension("error_code").addDimension("error_msg").addDimension("url").addDimension("disk_size");
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure("elapsed_time");
            AppMonitor.register("update", point, measureSet, dimensionSet);
        }
    }

    public void stat(String point, UpdateAlarmData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stat.(Ljava/lang/String;Lcom/taobao/update/monitor/UpdateAlarmData;)V", new Object[]{this, point, data});
        } else if (data != null) {
            initStat(point);
            // An empty or null fromVersion falls back to the app's version name from UpdateUtils.
            // success becomes the text "true" or "false", and the other fields are passed
            // unchanged.
            DimensionValueSet dimensionValueSet = DimensionValueSet.create().setValue("fromVersion", TextUtils.isEmpty(data.fromVersion) ? UpdateUtils.getVersionName() : data.fromVersion).setValue("toVersion", data.toVersion).setValue("stage", data.arg).setValue("success", data.success ? "true" : "false").setValue("error_code", data.errorCode).setValue("error_msg", data.errorMsg).setValue("url", data.url).setValue("disk_size", data.disk_size);
            // The long is widened to double, so 1500 is recorded as 1500.0.
            MeasureValueSet measureValueSet = MeasureValueSet.create().setValue("elapsed_time", (double) data.elapsed_time);
            AppMonitor.Stat.commit("update", point, dimensionValueSet, measureValueSet);
        }
    }
}
