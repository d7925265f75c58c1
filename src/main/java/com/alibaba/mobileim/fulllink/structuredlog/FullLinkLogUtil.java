/*
 * Stores structured logs and their supplementary records in two content-provider tables, and reads
 * them back as JSON. Each DBUtils call gets the id that FullLinkUtils.tbToHpId derives from a user
 * nick. The save methods drop null input on the caller's thread and post the rest of the work to
 * one HandlerThread, so the writes they post run one at a time in posting order. The first log
 * save in the process also purges entries older than 15 days. getBizStructuredLog picks one of
 * three queries from the type and operand, and the builder methods turn each cursor row into JSON.
 * Each method first forwards to $ipChange when it is set.
 */
package com.alibaba.mobileim.fulllink.structuredlog;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fulllink.db.DBUtils;
import com.alibaba.mobileim.fulllink.db.tables.BizLogContract;
import com.alibaba.mobileim.fulllink.utils.FullLinkUtils;
import com.alibaba.mobileim.fulllink.utils.Logger;
import com.alibaba.mobileim.fulllink.utils.TimeUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结构化日志保存到手机db，需要时再从db取出
 */
public class FullLinkLogUtil {
    /**
     * When this is set, each method below hands its arguments to ipc$dispatch with its own
     * signature string and returns that result instead of running its own body.
     */
    public static transient IpChange $ipChange;

    private static final String TAG = "FullLinkUtil";
    /**
     * Bound to the looper of the thread started in the static block. Every save task and the
     * 15-day purge run on it, so they run one after another in the order they were posted.
     */
    private static Handler handler;

    /**
     * Read and cleared only in clearRecords, which is called only from tasks on the handler
     * thread. The purge therefore runs at most once per class load, and no locking is needed.
     */
    private static boolean isFirst = true;

    static {
        // The thread is started at class load, so handler is usable as soon as any method of this
        // class runs.
        HandlerThread mHandlerThread = new HandlerThread("FullLinkUtil");
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 保存一条StructuredLog，按key替换保存
     */
    public static void saveBizStructuredLog(final IStructuredLog structuredLog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveBizStructuredLog.(Lcom/alibaba/mobileim/fulllink/structuredlog/IStructuredLog;)V", new Object[]{structuredLog});
            return;
        }
        // The null checks run on the caller's thread, so a null log or a null nick is dropped
        // before anything is posted. The key check waits until the task runs on the handler
        // thread.
        if (structuredLog == null || structuredLog.getUserNick() == null) {
            return;
        }
        handler.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Runs the one-time purge before the first replace, so the cutoff comes from this
                // log's timestamp.
                FullLinkLogUtil.clearRecords(structuredLog);
                Logger.d(TAG, "saveBizStructuredLog: " + structuredLog.getKey());
                // In release builds a log with an empty key is skipped here. In debug builds
                // checkKeyValid throws on the handler thread instead.
                if (checkKeyValid(structuredLog)) {
                    // The row is stored under the id derived from the nick, not under the raw
                    // nick.
                    DBUtils.replace(FullLinkUtils.getApp(), BizLogContract.BizStructuredLog.CONTENT_URI, FullLinkUtils.tbToHpId(structuredLog.getUserNick()), structuredLog.getContentValues());
                }
            }
        });
    }

    /**
     * 保存一条record，tpn_msg类型会先删除title相同的旧record
     */
    public static void saveBizStructuredLogRecord(final IStructuredLogRecord structuredLogRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveBizStructuredLogRecord.(Lcom/alibaba/mobileim/fulllink/structuredlog/IStructuredLogRecord;)V", new Object[]{structuredLogRecord});
            return;
        }
        // Saving a record never calls clearRecords, so old rows are only purged once a log save
        // has run.
        if (structuredLogRecord == null || structuredLogRecord.getUserNick() == null) {
            return;
        }
        handler.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Logger.d(TAG, "saveBizStructuredLogRecord: " + structuredLogRecord.getKey());
                if (checkKeyValid(structuredLogRecord)) {
                    // For tpn_msg records this first deletes one stored record with the same key
                    // and JSON title, so a repeated title takes the old row's place instead of
                    // adding a second one.
                    deleteSameRecord(structuredLogRecord);
                    DBUtils.insert(FullLinkUtils.getApp(), BizLogContract.BizStructuredLogRecord.CONTENT_URI, FullLinkUtils.tbToHpId(structuredLogRecord.getUserNick()), structuredLogRecord.getContentValues());
                }
            }
        });
    }

    /**
     * 保存操作
     */
    public static void saveBizStructuredLog(final List<IStructuredLog> structuredLogList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveBizStructuredLog.(Ljava/util/List;)V", new Object[]{structuredLogList});
            return;
        }
        // An empty list posts nothing, so it also does not trigger the purge.
        if (structuredLogList == null || structuredLogList.size() == 0) {
            return;
        }
        handler.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // The purge takes its cutoff and nick from the first list element only.
                FullLinkLogUtil.clearRecords(structuredLogList.get(0));
                // Groups rows by derived id so that each id gets a single bulkReplace. For
                // example, logs for nicks A, A and B lead to two calls, one with two rows and one
                // with one row.
                Map<String, List<ContentValues>> contentValuesMap = new HashMap<>();
                for (IStructuredLog structuredLog : structuredLogList) {
                    // Null entries and entries without a nick are skipped one by one, and the rest
                    // of the list is still saved.
                    if (structuredLog == null || structuredLog.getUserNick() == null) {
                        continue;
                    }
                    Logger.d(TAG, "saveBizStructuredLog batch: " + structuredLog.getKey());
                    if (checkKeyValid(structuredLog)) {
                        List<ContentValues> values = contentValuesMap.get(FullLinkUtils.tbToHpId(structuredLog.getUserNick()));
                        if (values == null) {
                            values = new ArrayList<>();
                        }
                        values.add(structuredLog.getContentValues());
                        contentValuesMap.put(FullLinkUtils.tbToHpId(structuredLog.getUserNick()), values);
                    }
                }
                // There is one bulk call per distinct id, and the calls follow HashMap iteration
                // order, so their order across ids is not fixed.
                for (Map.Entry<String, List<ContentValues>> entry : contentValuesMap.entrySet()) {
                    DBUtils.bulkReplace(FullLinkUtils.getApp(), BizLogContract.BizStructuredLog.CONTENT_URI, entry.getKey(), entry.getValue().toArray(new ContentValues[0]));
                }
            }
        });
    }

    /**
     * 保存详情
     */
    public static void saveBizStructuredLogRecord(final List<IStructuredLogRecord> structuredLogRecordList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveBizStructuredLogRecord.(Ljava/util/List;)V", new Object[]{structuredLogRecordList});
            return;
        }
        if (structuredLogRecordList == null || structuredLogRecordList.size() == 0) {
            return;
        }
        handler.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // The single-record save inserts, but this batch path writes through bulkReplace,
                // grouped by derived id in the same way as the log batch.
                Map<String, List<ContentValues>> contentValuesMap = new HashMap<>();
                for (IStructuredLogRecord structuredLogRecord : structuredLogRecordList) {
                    if (structuredLogRecord == null || structuredLogRecord.getUserNick() == null) {
                        continue;
                    }
                    Logger.d(TAG, "saveBizStructuredLogRecord batch: " + structuredLogRecord.getKey());
                    if (checkKeyValid(structuredLogRecord)) {
                        // Deletes happen right away for each entry, but the new rows are only
                        // written after the loop. Each delete therefore sees only rows already in
                        // the database, not earlier entries of this list.
                        deleteSameRecord(structuredLogRecord);
                        List<ContentValues> values = contentValuesMap.get(FullLinkUtils.tbToHpId(structuredLogRecord.getUserNick()));
                        if (values == null) {
                            values = new ArrayList<>();
                        }
                        values.add(structuredLogRecord.getContentValues());
                        contentValuesMap.put(FullLinkUtils.tbToHpId(structuredLogRecord.getUserNick()), values);
                    }
                }
                for (Map.Entry<String, List<ContentValues>> entry : contentValuesMap.entrySet()) {
                    DBUtils.bulkReplace(FullLinkUtils.getApp(), BizLogContract.BizStructuredLogRecord.CONTENT_URI, entry.getKey(), entry.getValue().toArray(new ContentValues[0]));
                }
            }
        });
    }

    /**
     * Answers one of three lookups: tpn_msg by msgId, the records of one operation by uuid, or the
     * operations in a time window. An exception here, such as a null operand or a missing msgId,
     * is logged and the empty object is returned.
     */
    public static JSONObject getBizStructuredLog(String userNick, String type, JSONObject operand) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("getBizStructuredLog.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)Lorg/json/JSONObject;", new Object[]{userNick, type, operand});
        }
        // Stays empty unless the operand has appKey, which makes the operations lookup match every
        // app key of the id.
        String appkey = "";
        String hpId = FullLinkUtils.tbToHpId(userNick);
        JSONObject data = new JSONObject();
        try {
            if ("tpn_msg".equals(type)) {
                String msgId = operand.getString("msgId");
                data = getTPNMsgRecords(hpId, msgId);
            } else {
                String uuid = null;
                if (operand.has("uuid")) {
                    uuid = operand.getString("uuid");
                }
                // These bounds come from TimeUtils by default and are replaced by the operand's
                // startTime and endTime when present. Both bounds are inclusive in the query.
                long startTime = TimeUtils.getCurDay0ClockInMillis();
                long endTime = TimeUtils.getCurDay24ClockInMillis();

                if (operand.has("startTime")) {
                    startTime = operand.getLong("startTime");
                }
                if (operand.has("endTime")) {
                    endTime = operand.getLong("endTime");
                }
                // The operand's userNick replaces the derived id and is passed on as the helpers'
                // user nick, and each helper runs it through tbToHpId itself.
                if (operand.has("userNick")) {
                    hpId = operand.getString("userNick");
                }
                if (operand.has("appKey")) {
                    appkey = operand.getString("appKey");
                }

                // A non-empty uuid selects the record lookup, while a missing or empty uuid
                // selects the operations window.
                if (!TextUtils.isEmpty(uuid)) { //查询record
                    data = getBizOperationRecords(uuid, hpId, appkey, type);
                } else { //查询主体事件日志
                    data = getBizOperations(hpId, appkey, startTime, endTime);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getBizStructuredLog", e);
        }
        return data;
    }

    /**
     * Takes the header fields from the first log row whose key equals msgId, then adds every
     * record row with that same key as "records". Returns an empty object when no log row matches.
     */
    private static JSONObject getTPNMsgRecords(String userNick, String key) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("getTPNMsgRecords.(Ljava/lang/String;Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{userNick, key});
        }
        String hpId = FullLinkUtils.tbToHpId(userNick);
        JSONObject data = new JSONObject();
        String selection = "key=?";
        String[] selectionArgs = new String[]{key};
        String[] projection = new String[]{"appVersion", "type", "result"};
        Cursor cursor = DBUtils.query(FullLinkUtils.getApp(), BizLogContract.BizStructuredLog.CONTENT_URI, hpId, projection, selection, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The output type is always the literal tpn_msg, even though the type column is in
                // the projection.
                data.put("msgid", key);
                data.put("app", FullLinkUtils.getAppName());
                data.put("appVersion", cursor.getString(cursor.getColumnIndex("appVersion")));
                data.put("type", "tpn_msg");
                data.put("result", cursor.getInt(cursor.getColumnIndex("result")));
                data.put("userNick", FullLinkUtils.hpToTbId(hpId));
                data.put("platform", "Android");

                selection = "key=?";
                // Reuses selectionArgs, so records are matched on the same msgId key. The null
                // projection returns all columns.
                Cursor recordCursor = DBUtils.query(FullLinkUtils.getApp(), BizLogContract.BizStructuredLogRecord.CONTENT_URI, hpId, null, selection, selectionArgs, null);
                try {
                    // If no record matches, or reading them fails, data keeps the header fields
                    // but gets no "records" key.
                    if (recordCursor != null && recordCursor.moveToFirst()) {
                        JSONArray array = new JSONArray();
                        do {
                            JSONObject recordJson = buildStructuredLogRecord(recordCursor);
                            array.put(recordJson);
                        } while (recordCursor.moveToNext());
                        data.put("records", array);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "1-getTPNMsgRecords:", e);
                } finally {
                    if (recordCursor != null) {
                        recordCursor.close();
                    }
                }

            }
        } catch (Exception e) {
            Logger.e(TAG, "2-getTPNMsgRecords:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Returns a header taken from the first matching row plus an "operations" array in ascending
     * timestamp order. Returns an empty object when no row falls in the window.
     */
    private static JSONObject getBizOperations(String userNick, String appKey, long startTime, long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("getBizOperations.(Ljava/lang/String;Ljava/lang/String;JJ)Lorg/json/JSONObject;", new Object[]{userNick, appKey, new Long(startTime), new Long(endTime)});
        }
        String hpId = FullLinkUtils.tbToHpId(userNick);
        // The key test is a LIKE prefix match, so % or _ inside the id or the app key also act as
        // wildcards.
        String selection = "timestamp >= ? and timestamp <= ? and key like ?";
        // For example, id u1 with an empty appKey gives the pattern u1|%, which matches every app
        // key of u1. An appKey of k gives u1|k%, which also matches keys beginning u1|kx|.
        String key = hpId + "|" + appKey;
        String[] args = new String[]{String.valueOf(startTime), String.valueOf(endTime), key + "%"};
        Cursor cursor = DBUtils.query(FullLinkUtils.getApp(), BizLogContract.BizStructuredLog.CONTENT_URI, hpId, null, selection, args, "timestamp asc");
        JSONObject object = new JSONObject();
        JSONObject data = object;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                data.put("app", FullLinkUtils.getAppName());
                // The header type comes from the first row only; rows of other types still go into
                // operations.
                data.put("type", cursor.getString(cursor.getColumnIndex("type")));
                data.put("platform", "Android");
                data.put("model", Build.BRAND + " " + Build.MODEL);
                JSONArray array = new JSONArray();
                // A row that throws, for example one with a short key or invalid extra JSON, ends
                // the loop. The catch below leaves data with its header but no "operations".
                do {
                    JSONObject operation = buildBizOperation(cursor);
                    array.put(operation);
                } while (cursor.moveToNext());
                data.put("operations", array);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getBizOperations: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Splits the key column on a literal pipe, escaped because split takes a regex, and expects
     * the layout id|appKey|uuid. A key with fewer than three parts throws
     * ArrayIndexOutOfBoundsException to the caller.
     */
    private static JSONObject buildBizOperation(Cursor cursor) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("buildBizOperation.(Landroid/database/Cursor;)Lorg/json/JSONObject;", new Object[]{cursor});
        }
        String key = cursor.getString(cursor.getColumnIndex("key"));
        String[] keyArray = key.split("\\|"); //转义
        String uuid = keyArray[2];

        int result = cursor.getInt(cursor.getColumnIndex("result"));
        String appVersion = cursor.getString(cursor.getColumnIndex("appVersion"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        String extra = cursor.getString(cursor.getColumnIndex("extra"));

        JSONObject operationJson = new JSONObject();
        operationJson.put("uuid", uuid);
        operationJson.put("appVersion", appVersion);
        // The stored id is turned back into a nick with hpToTbId.
        operationJson.put("userNick", FullLinkUtils.hpToTbId(keyArray[0]));
        operationJson.put("appKey", keyArray[1]);
        operationJson.put("result", result);
        operationJson.put("timestamp", timestamp);
        // A null or empty extra becomes an empty object; any other value must be valid JSON or a
        // JSONException is thrown.
        if (TextUtils.isEmpty(extra)) {
            operationJson.put("extra", new JSONObject());
        } else {
            operationJson.put("extra", new JSONObject(extra));
        }

        return operationJson;
    }

    /**
     * Returns the records whose key equals id|appKey|uuid exactly. The header fields echo the
     * inputs, and an empty object is returned when no row matches.
     */
    private static JSONObject getBizOperationRecords(String uuid, String userNick, String appKey, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("getBizOperationRecords.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{uuid, userNick, appKey, type});
        }
        String hpId = FullLinkUtils.tbToHpId(userNick);
        String recordArgs = "key = ?";
        // For example, id u1, appKey k and uuid 9 give the key u1|k|9, the same layout that
        // buildBizOperation splits.
        String key = hpId + "|" + appKey + "|" + uuid;
        String[] recordArgsArray = new String[]{key};
        Cursor cursor = DBUtils.query(FullLinkUtils.getApp(), BizLogContract.BizStructuredLogRecord.CONTENT_URI, hpId, null, recordArgs, recordArgsArray, null);
        JSONObject data = new JSONObject();
        JSONArray array;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The type echoes the caller's argument and is not read from the table.
                data.put("type", type);
                data.put("uuid", uuid);
                data.put("userNick", FullLinkUtils.hpToTbId(hpId));
                data.put("appKey", appKey);
                array = new JSONArray();
                do {
                    JSONObject operation = buildStructuredLogRecord(cursor);
                    array.put(operation);
                } while (cursor.moveToNext());
                data.put("records", array);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getBizOperations: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Parses the record column as a JSON object. A null or empty value gives an empty object, and
     * text that is not a JSON object throws JSONException.
     */
    private static JSONObject buildStructuredLogRecord(Cursor cursor) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("buildStructuredLogRecord.(Landroid/database/Cursor;)Lorg/json/JSONObject;", new Object[]{cursor});
        }
        String record = cursor.getString(cursor.getColumnIndex("record"));
        if (TextUtils.isEmpty(record)) {
            return new JSONObject();
        }
        JSONObject jsonRecord = new JSONObject(record);
        return jsonRecord;
    }

    private static void deleteSameRecord(IStructuredLogRecord structuredLogRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteSameRecord.(Lcom/alibaba/mobileim/fulllink/structuredlog/IStructuredLogRecord;)V", new Object[]{structuredLogRecord});
            return;
        }
        // Only tpn_msg records are deduplicated; other types keep every older row with the same
        // key.
        if (!"tpn_msg".equals(structuredLogRecord.getType())) {
            return;
        }
        String selection = "key=?";
        String[] selectionArgs = new String[]{structuredLogRecord.getKey()};
        Cursor cursor = DBUtils.query(FullLinkUtils.getApp(), BizLogContract.BizStructuredLogRecord.CONTENT_URI, structuredLogRecord.getUserNick(), null, selection, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String selectionId = "_id=?";
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String record = cursor.getString(cursor.getColumnIndex("record"));
                    // If a stored record or the new record is not JSON or lacks a title, this
                    // throws and the catch below ends the scan with nothing deleted. The caller
                    // still writes the new row.
                    JSONObject recordJsonInDb = new JSONObject(record);
                    JSONObject recordJsonToSave = new JSONObject(structuredLogRecord.getRecord());
                    // 只删除第一条title相同的旧record
                    if (TextUtils.equals(recordJsonToSave.getString("title"), recordJsonInDb.getString("title"))) {
                        // Deleting by the row's _id removes only this row, even when other rows
                        // share the key and title.
                        DBUtils.delete(FullLinkUtils.getApp(), BizLogContract.BizStructuredLogRecord.CONTENT_URI, structuredLogRecord.getUserNick(), selectionId, new String[]{String.valueOf(id)});
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(TAG, "deleteSameRecord: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true for a non-empty key. A null or empty key is logged, then throws
     * RuntimeException when FullLinkUtils.isDebug() is true and returns false otherwise. The
     * callers run it inside posted tasks, so the throw happens on the handler thread, not the
     * caller's.
     */
    private static boolean checkKeyValid(IStructuredLog structuredLog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkKeyValid.(Lcom/alibaba/mobileim/fulllink/structuredlog/IStructuredLog;)Z", new Object[]{structuredLog})).booleanValue();
        }
        if (TextUtils.isEmpty(structuredLog.getKey())) {
            Logger.e(TAG, "structuredLog.getKey() is null: key-" + structuredLog.getKey() + " type-" + structuredLog.getType());
            if (FullLinkUtils.isDebug()) {
                throw new RuntimeException("checkKeyValid failed");
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule for records, except that the log line also includes the record text.
     */
    private static boolean checkKeyValid(IStructuredLogRecord structuredLogRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkKeyValid.(Lcom/alibaba/mobileim/fulllink/structuredlog/IStructuredLogRecord;)Z", new Object[]{structuredLogRecord})).booleanValue();
        }
        if (TextUtils.isEmpty(structuredLogRecord.getKey())) {
            Logger.e(TAG, "structuredLogRecord.getKey() is null: key-" + structuredLogRecord.getKey() + " type-" + structuredLogRecord.getType() + " record-" + structuredLogRecord.getRecord());
            if (FullLinkUtils.isDebug()) {
                throw new RuntimeException("checkKeyValid(record) failed");
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Purges old rows from both tables the first time a log is saved; later calls return at once.
     */
    private static void clearRecords(IStructuredLog structuredLog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearRecords.(Lcom/alibaba/mobileim/fulllink/structuredlog/IStructuredLog;)V", new Object[]{structuredLog});
            return;
        }
        if (!isFirst) {
            return;
        }
        isFirst = false;
        // 删除15天前的日志
        String selection = "timestamp<?";
        // The cutoff is the log's timestamp minus 1,296,000,000 ms, which is 15 days. That product
        // fits in an int (max 2,147,483,647) before it widens to long. For example, a timestamp of
        // 2,000,000,000 gives a cutoff of 704,000,000, and rows strictly below it are deleted.
        String[] args = new String[]{String.valueOf(structuredLog.getTimeStamp() - 15 * 24 * 60 * 60 * 1000)};
        WxLog.d(TAG, "clearRecords: " + (structuredLog.getTimeStamp() - 15 * 24 * 60 * 60 * 1000));

        // The same cutoff and the log's nick, passed as given, are used for the log table and then
        // the record table.
        DBUtils.delete(FullLinkUtils.getApp(), BizLogContract.BizStructuredLog.CONTENT_URI, structuredLog.getUserNick(), selection, args);
        DBUtils.delete(FullLinkUtils.getApp(), BizLogContract.BizStructuredLogRecord.CONTENT_URI, structuredLog.getUserNick(), selection, args);
    }

    /***
     * 返回日志写入线程的handler
     */
    public static Handler getHandler() {
        // Lets callers post work that runs in order with the saves on the writer thread.
        IpChange ipChange = $ipChange;
        return ipChange != null ? (android.os.Handler) ipChange.ipc$dispatch("getHandler.()Landroid/os/Handler;", new Object[0]) : handler;
    }
}
