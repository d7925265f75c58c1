// Stand-in for the push SDK's registration entry: the service class that receives pushed messages,
// and the click/dismiss reports of shown push notifications. No push server is reachable here, so
// the reports are only kept (last first) for the app to read back.
package com.taobao.agoo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TaobaoRegister {
    private static volatile String msgReceiveService;
    private static final List<String> reports = new ArrayList<>();

    public static void setAgooMsgReceiveService(String serviceClassName) {
        msgReceiveService = serviceClassName;
    }

    public static String getAgooMsgReceiveService() {
        return msgReceiveService;
    }

    /** The user opened the notification of message msgId (sent by task taskId). */
    public static void clickMessage(Context context, String msgId, String taskId) {
        report("click", msgId, taskId);
    }

    /** The user swiped away the notification of message msgId. */
    public static void dismissMessage(Context context, String msgId, String taskId) {
        report("dismiss", msgId, taskId);
    }

    private static void report(String action, String msgId, String taskId) {
        synchronized (reports) {
            reports.add(0, action + ":" + msgId + ":" + taskId);
        }
    }

    public static List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
