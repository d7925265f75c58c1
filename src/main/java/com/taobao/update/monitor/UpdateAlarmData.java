/*
 * Holds one update event's dimensions and its elapsed time so that UpdateStatMonitor can report
 * them. equals and hashCode use only success, arg, fromVersion and toVersion, so two events with
 * the same stage and version pair count as equal even when their error, url, disk size or timing
 * differ.
 */
package com.taobao.update.monitor;

import com.android.alibaba.ip.runtime.IpChange;

public class UpdateAlarmData {
    public static transient IpChange $ipChange;
    /**
     * Reported as the "stage" dimension.
     */
    public String arg;
    public String disk_size;
    public long elapsed_time;
    public String errorCode;
    public String errorMsg;
    public String fromVersion;
    public boolean success;
    public String toVersion;
    public String url;

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (!(o instanceof UpdateAlarmData)) {
                return false;
            }
            UpdateAlarmData that = (UpdateAlarmData) o;
            if (this.success != that.success) {
                return false;
            }
            // arg, fromVersion and toVersion are dereferenced directly, so they must be non-null
            // on the receiver or a NullPointerException is thrown.
            if (!this.arg.equals(that.arg)) {
                return false;
            }
            if (!this.fromVersion.equals(that.fromVersion)) {
                return false;
            }
            return this.toVersion.equals(that.toVersion);
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Uses the same four fields as equals with the usual 31 multiplier: for success true the
        // seed is 1, giving ((1*31+h(arg))*31+h(fromVersion))*31+h(toVersion).
        return (((((this.success ? 1 : 0) * 31) + this.arg.hashCode()) * 31) + this.fromVersion.hashCode()) * 31 + this.toVersion.hashCode();
    }
}
