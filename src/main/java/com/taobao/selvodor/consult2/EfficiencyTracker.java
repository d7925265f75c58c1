/*
 * Accumulates, per session id, the wall-clock time spent between startTiming and stopTiming calls.
 * reportEfficiency sends that total, a length and their ratio as a tracking event, then clears the
 * total. One process-wide instance holds the map from session id to timing entry.
 */
package com.taobao.selvodor.consult2;

import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;

import java.util.HashMap;

public class EfficiencyTracker {

    private HashMap<String, TimingEntry> timings = new HashMap<>();

    private static volatile EfficiencyTracker instance;

    private EfficiencyTracker() {
    }

    public static EfficiencyTracker getInstance() {
        if (instance == null) {
            synchronized (EfficiencyTracker.class) {
                if (instance == null) {
                    instance = new EfficiencyTracker();
                }
            }
        }
        return instance;
    }

    public void startTiming(String sessionId) {
        try {
            long t = System.currentTimeMillis();
            TimingEntry entry = timings.get(sessionId);
            if (entry == null) {
                entry = new TimingEntry();
                timings.put(sessionId, entry);
            }
            // A nonzero startTime means timing is already running, so a repeated start keeps the
            // first start time.
            if (entry.startTime == 0) {
                entry.startTime = t;
            }
        } catch (Exception e) {
        }
    }

    public void stopTiming(String sessionId) {
        try {
            long t = System.currentTimeMillis();
            TimingEntry entry = timings.get(sessionId);
            // For a session that was never started, the lookup is null and the exception is
            // swallowed. A zero startTime means timing is stopped, so a second stop adds nothing.
            if (entry.startTime != 0) {
                entry.totalTime += t - entry.startTime;
                entry.startTime = 0;
            }
        } catch (Exception e) {
        }
    }

    public void reportEfficiency(String sessionId, int len) {
        try {
            stopTiming(sessionId);
            TimingEntry entry = timings.get(sessionId);
            // Efficiency is integer milliseconds per unit of length, e.g. 12000 ms over 40 gives
            // 300. A len of 0 throws inside the try, so no event is sent and the total is kept.
            UTHelper.trackEventArgs(null, "Page_Consult_Detail_Input_Efficiency",
                    "sessionId=" + sessionId,
                    "doctorId=" + DoctorPrefs.getInstance().getDoctorId(),
                    "departId=" + DoctorPrefs.getInstance().getHospitalId(),
                    "totalTime=" + entry.totalTime,
                    "length=" + len,
                    "efficiency=" + entry.totalTime / len);
            entry.totalTime = 0;
        } catch (Exception e) {
        }
    }

    static class TimingEntry {
        public long startTime;
        public long totalTime;
    }
}
