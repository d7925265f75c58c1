/*
 * Persists device and app events to per-user event tables and reads app events back as JSON.
 * Writes are posted as Runnables to the handler shared with FullLinkLogUtil. They run off the
 * caller's thread in the order they were posted, and callers get no result or error back. Reads
 * run synchronously on the caller's thread. Device events are copied to every user in
 * FullLinkManager's user list, while an app event goes only to the user named by its own nick.
 * Each user id is mapped through FullLinkUtils.tbToHpId before it is passed as the database owner
 * and, in queries, matched against the UserNick column.
 */
package com.alibaba.mobileim.fulllink.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.mobileim.fulllink.FullLinkManager;
import com.alibaba.mobileim.fulllink.db.DBUtils;
import com.alibaba.mobileim.fulllink.db.tables.EventContract;
import com.alibaba.mobileim.fulllink.structuredlog.FullLinkLogUtil;
import com.alibaba.mobileim.fulllink.utils.FullLinkUtils;
import com.alibaba.mobileim.fulllink.utils.Logger;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullLinkEventUtil {

    /**
     * Dispatch hook checked at the top of every method here. When it is non-null, the call is
     * forwarded to it with a method signature string and the local body is skipped.
     */
    public static transient IpChange $ipChange;

    private final static String TAG = "FullLinkEventUtil";

    /**
     * Taken once when the class is initialised, so every save here shares that handler's queue and
     * thread.
     */
    private static Handler handler = FullLinkLogUtil.getHandler();

    public static void saveDeviceEvent(final IDeviceEvent event) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("saveDeviceEvent.(Lcom/alibaba/mobileim/fulllink/events/IDeviceEvent;)V", new Object[]{event});
            return;
        }

        // The user list is read inside the Runnable, so it reflects the users at run time rather
        // than at call time; the event object is held until then.
        handler.post(new Runnable() {

            public static transient IpChange $ipChange;

            @Override
            public void run() {

                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                List<String> userList = FullLinkManager.getUserList();
                // Each user gets its own row: with two users, one event yields two inserts, one
                // per hpId. An empty user list stores nothing.
                for (String userId : userList) {
                    DBUtils.insert(FullLinkUtils.getApp()
                            , EventContract.DeviceEvents.CONTENT_URI
                            , FullLinkUtils.tbToHpId(userId)
                            , event.getContentValues());
                }
            }
        });
    }

    public static void saveDeviceEvent(final List<IDeviceEvent> event) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("saveDeviceEvent.(Ljava/util/List;)V", new Object[]{event});
            return;
        }

        handler.post(new Runnable() {

            public static transient IpChange $ipChange;

            @Override
            public void run() {

                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                List<String> userList = FullLinkManager.getUserList();
                // ContentValues are built once on the handler thread, and the same array is reused
                // for every user's bulk insert; an empty event list gives a zero-length array.
                ContentValues[] contentValues = new ContentValues[event.size()];
                int i = 0;
                for (IDeviceEvent deviceEvent : event) {
                    contentValues[i++] = deviceEvent.getContentValues();
                }
                for (String userId : userList) {
                    DBUtils.bulkInsert(FullLinkUtils.getApp()
                            , EventContract.DeviceEvents.CONTENT_URI
                            , FullLinkUtils.tbToHpId(userId)
                            , contentValues);
                }
            }
        });
    }

    public static void saveAppEvent(final IAppEvent event) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("saveAppEvent.(Lcom/alibaba/mobileim/fulllink/events/IAppEvent;)V", new Object[]{event});
            return;
        }

        handler.post(new Runnable() {

            public static transient IpChange $ipChange;

            @Override
            public void run() {

                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // Unlike device events, only the event's own user receives the row.
                DBUtils.insert(FullLinkUtils.getApp()
                        , EventContract.AppEvents.CONTENT_URI
                        , FullLinkUtils.tbToHpId(event.getUserNick())
                        , event.getContentValues());
            }
        });
    }

    /**
     * Returns appName, platform, userNick (the mapped hpId) and key, plus an appEvents array
     * holding event, eventType, eventSubType and timestamp for each of that user's rows whose
     * Timestamp lies in the inclusive startTime to endTime range. A null operand returns an empty
     * object, and a JSONException while reading operand is only logged.
     */
    public static JSONObject getAppEventList(String userNick, final JSONObject operand) {

        IpChange change = $ipChange;
        if (change != null) {
            return (JSONObject) change.ipc$dispatch("getAppEventList.(Ljava/lang/String;Lorg/json/JSONObject;)Lorg/json/JSONObject;", new Object[]{userNick, operand});
        }

        String hpId = FullLinkUtils.tbToHpId(userNick);
        JSONObject jsonObject = new JSONObject();
        if (null != operand) {
            try {
                // Missing keys default to an empty key and 0 for both bounds. For example,
                // startTime 1000 and endTime 2000 select rows with 1000 <= Timestamp <= 2000,
                // while a missing endTime limits matches to Timestamp <= 0.
                String key = "";
                if(operand.has("key"))key = operand.getString("key");
                long startTime = 0;
                if(operand.has("startTime"))startTime = operand.getLong("startTime");
                long endTime = 0;
                if(operand.has("endTime"))endTime = operand.getLong("endTime");
                final String selection = "UserNick=? and Timestamp>=? and Timestamp<=?";
                final String[] selectionArgs = new String[]{hpId, String.valueOf(startTime), String.valueOf(endTime)};
                Cursor cursor = DBUtils.query(FullLinkUtils.getApp()
                        , EventContract.AppEvents.CONTENT_URI
                        , hpId
                        , null
                        , selection
                        , selectionArgs
                        , null);
                // Any failure while building the result is logged, and the fields already put are
                // returned; the finally block closes the cursor in every case.
                try {
                    jsonObject.put("appName", FullLinkUtils.getAppName());
                    jsonObject.put("platform", "Android");
                    jsonObject.put("userNick", hpId);
                    jsonObject.put("key", key);
                    // appEvents is put only when at least one row matched, so an empty range
                    // leaves the key absent rather than giving an empty array.
                    if (null != cursor && cursor.moveToFirst()) {
                        Logger.d(TAG, "appEvents list size:" + cursor.getCount());
                        JSONArray appEvents = new JSONArray();
                        do {
                            AppEvent appEvent = new AppEvent(cursor);
                            JSONObject appEventJson = new JSONObject();
                            appEventJson.put("event", appEvent.getEventDesc());
                            appEventJson.put("eventType", appEvent.getEventType());
                            appEventJson.put("eventSubType", appEvent.getEventSubType());
                            appEventJson.put("timestamp", appEvent.getTimestamp());
                            appEvents.put(appEventJson);
                        } while (cursor.moveToNext());
                        jsonObject.put("appEvents", appEvents);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "getAppEventList:", e);
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, "JSONException:" + operand.toString(), e);
            }
        }
        return jsonObject;
    }

    /**
     * Looks up the app event matching user, eventType, eventSubType and exact timestamp, with each
     * missing operand key defaulting to 0, and returns those values with its extra. Only the first
     * matching row is used; no match or a null operand returns an empty object.
     */
    public static JSONObject getAppEventDetail(final String userNick, final JSONObject operand) {

        IpChange change = $ipChange;
        if (change != null) {
            return (JSONObject) change.ipc$dispatch("getAppEventDetail.(Ljava/lang/String;Lorg/json/JSONObject;)Lorg/json/JSONObject;", new Object[]{userNick, operand});
        }

        String hpId = FullLinkUtils.tbToHpId(userNick);
        Cursor cursor = null;
        JSONObject jsonObject = new JSONObject();
        if(null != operand) {
            try {
                long timestamp = 0;
                if(operand.has("timestamp"))timestamp = operand.getLong("timestamp");
                int eventType = 0;
                if(operand.has("eventType"))eventType = operand.getInt("eventType");
                int eventSubType = 0;
                if(operand.has("eventSubType"))eventSubType = operand.getInt("eventSubType");
                final String selection = "UserNick=? and EventType=? and EventSubType=? and Timestamp=?";
                final String[] selectionArgs = new String[]{hpId, String.valueOf(eventType), String.valueOf(eventSubType), String.valueOf(timestamp)};
                cursor = DBUtils.query(FullLinkUtils.getApp()
                        , EventContract.AppEvents.CONTENT_URI
                        , hpId
                        , null
                        , selection
                        , selectionArgs
                        , null);
                if (null != cursor && cursor.moveToFirst()) {
                    AppEvent appEvent = new AppEvent(cursor);
                    jsonObject.put("userNick", hpId);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("eventType", eventType);
                    jsonObject.put("eventSubType", eventSubType);
                    // An empty or null extra is stored as it is (org.json drops a key put with
                    // null); otherwise it is parsed as a JSON object. A parse failure is caught
                    // below, and the fields put so far are kept.
                    if(TextUtils.isEmpty(appEvent.getEventExtra())) {
                        jsonObject.put("extra", appEvent.getEventExtra());
                    } else {
                        jsonObject.put("extra", new JSONObject(appEvent.getEventExtra()));
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, "getAppEventDetail", e);
            } finally {
                // Closed in finally so the cursor is released on success, on no match, or on a
                // JSONException.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return jsonObject;
    }
}
