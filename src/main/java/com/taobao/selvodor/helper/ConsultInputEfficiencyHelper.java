/*
 * Measures the time spent on input in each consult session and reports it. A single lazily created
 * instance keeps a map from session id to an accumulated total and a running start time.
 * startInput opens a timing span, pauseInput closes it and adds it to the total, and endInput
 * closes any open span, sends the total, the text length and their ratio through UTHelper, then
 * clears the total. Every method swallows its exceptions, so a failing call does nothing visible.
 */
package com.taobao.selvodor.helper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utHelper.UTHelper;

import java.util.HashMap;

public class ConsultInputEfficiencyHelper {
    public static transient IpChange $ipChange;

    /**
     * startTimestamp is 0 while no span is open; totalTime sums the closed spans in milliseconds.
     */
    static class ConsultInputEfficiency {
        public long startTimestamp;
        public long totalTime;
    }

    private static final String TAG = "ConsultInputEfficiencyHelper";
    /**
     * Entries are added by startInput and never removed, so one entry stays per session id seen.
     */
    private HashMap<String, ConsultInputEfficiency> map = new HashMap<>();

    private ConsultInputEfficiencyHelper() {}

    private static volatile ConsultInputEfficiencyHelper instance;

    public static ConsultInputEfficiencyHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsultInputEfficiencyHelper) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/helper/ConsultInputEfficiencyHelper;", new Object[0]);
        }
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads both creating
        // one.
        if (instance == null) {
            synchronized (ConsultInputEfficiencyHelper.class) {
                if (instance == null) {
                    instance = new ConsultInputEfficiencyHelper();
                }
            }
        }
        return instance;
    }

    public void startInput(String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startInput.(Ljava/lang/String;)V", new Object[]{this, sessionId});
            return;
        }

        try {
            ConsultInputEfficiency efficiency;
            long currentTimeMillis = System.currentTimeMillis();
            ConsultInputEfficiency getEfficiency = map.get(sessionId);
            if (getEfficiency == null) {
                efficiency = new ConsultInputEfficiency();
                map.put(sessionId, efficiency);
            } else {
                efficiency = getEfficiency;
            }

            // A second start while a span is open keeps the earlier start, so overlapping starts
            // are not counted twice.
            if (efficiency.startTimestamp == 0) {
                efficiency.startTimestamp = currentTimeMillis;
            }
        } catch (Exception e) {
        }
    }

    public void pauseInput(String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pauseInput.(Ljava/lang/String;)V", new Object[]{this, sessionId});
            return;
        }

        try {
            long currentTimeMillis = System.currentTimeMillis();
            ConsultInputEfficiency getEfficiency = map.get(sessionId);
            // An unknown session id gives a null entry, and the NullPointerException is swallowed
            // by the catch; a pause with no open span changes nothing. Example: start at 1000,
            // pause at 4000 adds 3000 to totalTime.
            if (getEfficiency.startTimestamp != 0) {
                getEfficiency.totalTime += currentTimeMillis - getEfficiency.startTimestamp;
                getEfficiency.startTimestamp = 0;
            }
        } catch (Exception e) {
        }
    }

    public void endInput(String sessionId, int length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("endInput.(Ljava/lang/String;I)V", new Object[]{this, sessionId, new Integer(length)});
            return;
        }

        try {
            // Closes any open span first so the reported total includes time up to now.
            pauseInput(sessionId);
            ConsultInputEfficiency getEfficiency = map.get(sessionId);

            // efficiency is integer division of milliseconds by length, e.g. 9000 ms over 30
            // characters gives 300; length 0 throws ArithmeticException before anything is sent,
            // so nothing is reported and the total is kept.
            UTHelper.ctrlClicked(null, "Page_Consult_Detail_Input_Efficiency",
                    "sessionId=" + sessionId,
                    "doctorId=" + DoctorStorage.getInstance().getDoctorId(),
                    "departId=" + DoctorStorage.getInstance().getHospitalIdId(),
                    "totalTime=" + getEfficiency.totalTime,
                    "length=" + length,
                    "efficiency=" + getEfficiency.totalTime / length
            );

            // Clears the total so the next round for this session starts from zero; startTimestamp
            // is already 0 after pauseInput.
            getEfficiency.totalTime = 0;
        } catch (Exception e) {
        }
    }
}
