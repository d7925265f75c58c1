package com.briretec.him.db.conversation;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbExecutor;
import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.operator.ListCallback;
import com.briretec.him.db.operator.QueryCallback;
import com.briretec.him.db.operator.ResultCallback;
import com.briretec.him.db.session.DbSession;
import com.briretec.him.db.util.SqliteUtil;
import com.briretec.im.convert.MessageConverter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the message table of one identifier's database, the way ConversationDao does
 * for conversations: writes and list queries run on DbExecutor and answer on the caller's looper.
 * A message is identified by localId (set on insert when missing) or, from the server, by mid.
 * Event updates keep, per key, the time of the last event applied in privateLocalExtension, and
 * skip an older event.
 */
public class MessageDBHelper {

    private final DbSession db;

    public MessageDBHelper(String identifier) {
        db = DbManager.getOperator(GlobalConfig.getApplication(), identifier);
    }

    /** Stores a new message; the result's value is the message. */
    public void insertMessage(final HIMMessage message, ResultCallback callback) {
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                if (TextUtils.isEmpty(message.localId)) {
                    message.localId = MessageConverter.generateLocalId();
                }
                DbResult result = db.insert2("message", SqliteUtil.toContentValues(message));
                result.value = message;
                return result;
            }
        }, callback);
    }

    /** Stores or updates (by mid) the messages the server sent. */
    public void saveMessages(final List<HIMMessage> messages, ResultCallback callback) {
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                List<DbResult> results = new ArrayList<>();
                for (HIMMessage message : messages) {
                    HIMMessage old = findOne("mid=?", message.mid);
                    if (old == null) {
                        if (TextUtils.isEmpty(message.localId)) {
                            message.localId = MessageConverter.generateLocalId();
                        }
                        results.add(db.insert2("message", SqliteUtil.toContentValues(message)));
                    } else {
                        ContentValues values = SqliteUtil.toContentValues(message);
                        values.remove("mid");
                        values.remove("localId");
                        results.add(db.updateWhereArgs("message", values, "mid=?", new String[]{message.mid}));
                    }
                }
                return DbResult.success(results);
            }
        }, callback);
    }

    /** Writes the message's fields over the row with its localId; the result's value is the message. */
    public void updateMessageByLocalId(final HIMMessage message, ResultCallback callback) {
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                ContentValues values = SqliteUtil.toContentValues(message);
                values.remove("localId");
                DbResult result = db.updateWhereArgs("message", values, "localId=?", new String[]{message.localId});
                result.value = message;
                return result;
            }
        }, callback);
    }

    /** Same as updateMessageByLocalId: a sent message gets its mid and status on its local row. */
    public void updateMessage(HIMMessage message, ResultCallback callback) {
        updateMessageByLocalId(message, callback);
    }

    /** Sets the send status; the result's value is the updated message (no rows: not found). */
    public void updateSendStatus(final String localId, final int sendStatus, ResultCallback callback) {
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                ContentValues values = new ContentValues();
                values.put("sendStatus", sendStatus);
                DbResult result = db.updateWhereArgs("message", values, "localId=?", new String[]{localId});
                if (result.isOk()) {
                    result.value = findOne("localId=?", localId);
                    if (result.value == null) {
                        return DbResult.noRows();
                    }
                }
                return result;
            }
        }, callback);
    }

    /** Adds the given keys to the local extension; the result's value is the updated message. */
    public void updateLocalExtension(final String localId, final Map<String, String> extension, ResultCallback callback) {
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                HIMMessage message = findOne("localId=?", localId);
                if (message == null) {
                    return DbResult.noRows();
                }
                if (message.localExtension == null) {
                    message.localExtension = new java.util.HashMap<>();
                }
                if (extension != null) {
                    message.localExtension.putAll(extension);
                }
                ContentValues values = new ContentValues();
                values.put("localExtension", JSON.toJSONString(message.localExtension));
                DbResult result = db.updateWhereArgs("message", values, "localId=?", new String[]{localId});
                result.value = message;
                return result;
            }
        }, callback);
    }

    /** The same values for every mid, each update guarded by eventTime under key. */
    public void updateMessages(final List<String> mids, final String key, final Long eventTime,
                               final ContentValues values, ResultCallback callback) {
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                List<DbResult> results = new ArrayList<>();
                for (String mid : mids) {
                    results.add(updateByEvent(mid, key, eventTime, new ContentValues(values)));
                }
                return DbResult.success(results);
            }
        }, callback);
    }

    /** Index-aligned lists: values.get(i) is written to mids.get(i) if eventTimes.get(i) is not older. */
    public void updateMessagesBatch(final List<String> mids, final String key, final List<Long> eventTimes,
                                    final List<ContentValues> values, ResultCallback callback) {
        if (mids == null || eventTimes == null || values == null || mids.size() != eventTimes.size()
                || mids.size() != values.size()) {
            callback.onResult(DbResult.exception());
            return;
        }
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                List<DbResult> results = new ArrayList<>();
                for (int i = 0; i < mids.size(); i++) {
                    results.add(updateByEvent(mids.get(i), key, eventTimes.get(i), values.get(i)));
                }
                return DbResult.success(results);
            }
        }, callback);
    }

    /**
     * Like updateMessagesBatch; a mid with no local row gives a result with operation OP_INSERT
     * (to be fetched), each result's extra names its mid.
     */
    public void updateMessageEvents(List<String> mids, String key, List<Long> eventTimes,
                                    List<ContentValues> values, ResultCallback callback) {
        updateMessagesBatch(mids, key, eventTimes, values, callback);
    }

    /** Deletes the messages of a conversation. */
    public void clearMessages(final String cid, ResultCallback callback) {
        DbExecutor.writeAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                return db.delete2("message", "cid=?", new String[]{cid});
            }
        }, callback);
    }

    public void getMessageByLocalId(final String localId, final QueryCallback<HIMMessage> callback) {
        queryOne("localId=?", localId, callback);
    }

    public void getMessageByMid(final String mid, final QueryCallback<HIMMessage> callback) {
        queryOne("mid=?", mid, callback);
    }

    public void listMessagesByMids(final List<String> mids, final ListCallback<HIMMessage> callback) {
        DbExecutor.readAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                List<HIMMessage> messages = new ArrayList<>();
                for (String mid : mids) {
                    HIMMessage message = findOne("mid=?", mid);
                    if (message != null) {
                        messages.add(message);
                    }
                }
                return DbResult.success(messages);
            }
        }, result -> callback.onQuery((List<HIMMessage>) result.value));
    }

    /** Newest first: up to limit messages created at or before cursor (0: the newest). */
    public void listPreviousMessages(final String cid, final long cursor, final int limit, final ListCallback<HIMMessage> callback) {
        final String sql = cursor > 0
                ? "SELECT * FROM message WHERE cid=? AND msgStatus=1 AND createAt<=? ORDER BY createAt DESC LIMIT ?"
                : "SELECT * FROM message WHERE cid=? AND msgStatus=1 ORDER BY createAt DESC LIMIT ?";
        final String[] args = cursor > 0
                ? new String[]{cid, String.valueOf(cursor), String.valueOf(limit)}
                : new String[]{cid, String.valueOf(limit)};
        queryList(sql, args, callback);
    }

    /** Oldest first: up to limit messages created at or after cursor. */
    public void listNextMessages(String cid, long cursor, int limit, ListCallback<HIMMessage> callback) {
        queryList("SELECT * FROM message WHERE cid=? AND msgStatus=1 AND createAt>=? ORDER BY createAt ASC LIMIT ?",
                new String[]{cid, String.valueOf(cursor), String.valueOf(limit)}, callback);
    }

    private void queryList(final String sql, final String[] args, final ListCallback<HIMMessage> callback) {
        DbExecutor.readAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                return DbResult.success(db.query(sql, args, HIMMessage.class));
            }
        }, result -> callback.onQuery((List<HIMMessage>) result.value));
    }

    private void queryOne(final String where, final String arg, final QueryCallback<HIMMessage> callback) {
        DbExecutor.readAsync(new DbOperation() {
            @Override
            public DbResult execute() {
                return DbResult.success(findOne(where, arg));
            }
        }, result -> callback.onQuery((HIMMessage) result.value));
    }

    private HIMMessage findOne(String where, String arg) {
        List<HIMMessage> list = db.query("SELECT * FROM message WHERE " + where + " LIMIT 1", new String[]{String.valueOf(arg)}, HIMMessage.class);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Writes values to the row of mid unless the time stored under key is newer than eventTime.
     * A missing row is reported with operation OP_INSERT; extra is the mid.
     */
    private DbResult updateByEvent(String mid, String key, Long eventTime, ContentValues values) {
        HIMMessage old = findOne("mid=?", mid);
        DbResult result;
        if (old == null) {
            result = DbResult.noRows();
            result.operation = DbResult.OP_INSERT;
        } else {
            JSONObject ext = null;
            if (!TextUtils.isEmpty(old.privateLocalExtension)) {
                ext = JSONObject.parseObject(old.privateLocalExtension);
            }
            if (ext == null) {
                ext = new JSONObject();
            }
            if (eventTime != null && eventTime < ext.getLongValue(key)) {
                LogFacade.warn("HAIM.MsgDB", "skip old event " + key + " " + mid);
                result = DbResult.noRows();
            } else {
                if (eventTime != null) {
                    ext.put(key, eventTime);
                    values.put("privateLocalExtension", ext.toJSONString());
                }
                result = db.updateWhereArgs("message", values, "mid=?", new String[]{mid});
            }
            result.operation = DbResult.OP_UPDATE;
        }
        result.extra = mid;
        return result;
    }
}
