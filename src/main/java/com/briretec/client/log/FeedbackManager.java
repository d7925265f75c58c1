package com.briretec.client.log;

import android.content.Context;

import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback to the app's maker: error reports (send) and log uploads (uploadLog), each under a type
 * and a feedback code. The app has no feedback service to reach here, so every report is written
 * to the log and kept in memory (getReports) for the debug tools and tests.
 */
public class FeedbackManager {
    private static final String TAG = "FeedbackManager";
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    /** One report: type ("ERROR", "FEEDBACK"), code, fields. */
    public static class Report {
        public final String type;
        public final String code;
        public final Map<String, String> fields;

        Report(String type, String code, Map<String, String> fields) {
            this.type = type;
            this.code = code;
            this.fields = fields == null ? new HashMap<>() : new HashMap<>(fields);
        }
    }

    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void send(Context context, String type, String code, Map<String, String> fields) {
        reports.add(new Report(type, code, fields));
        LogFacade.warn(TAG, "feedback " + type + " " + code + " " + fields);
    }

    public void uploadLog(Context context, String type, String code, Map<String, String> fields) {
        send(context, type, code, fields);
    }

    public List<Report> getReports() {
        return new ArrayList<>(reports);
    }
}
