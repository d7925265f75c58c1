/*
 * Reads and writes conversation rows and their newest message in the SQLite session that DbManager
 * returns for one identifier. Public write methods check their arguments and pass a DbOperation
 * task to DbExecutor.writeAsync; the tasks call back into upsertConversation, updateByEvent and
 * saveLastMessage, and reach the shared db field directly. Public reads go through
 * DbExecutor.readAsync and hand the task's list to a ListCallback. Timestamps kept as JSON in
 * privateLocalExtension gate updates, so an incoming timestamp older than the stored one is not
 * written.
 */
package com.briretec.him.db.conversation;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbExecutor;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.operator.ListCallback;
import com.briretec.him.db.operator.ResultCallback;
import com.briretec.him.db.session.DbSession;
import com.briretec.him.db.util.SqliteUtil;
import com.briretec.im.convert.MessageConverter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class ConversationDao {

    /**
     * Shared with the task classes in this package, which run their SQL through dao.db.
     */
    final DbSession db;

    public ConversationDao(String identifier) {
        db = DbManager.getOperator(GlobalConfig.getApplication(), identifier);
    }

    /**
     * Results reach the callback as one success wrapping a cid-tagged result per conversation.
     */
    public void saveConversations(List<HIMConversation> HIMConversations, ResultCallback callback) {
        DbExecutor.writeAsync(new SaveConversationsTask(this, HIMConversations), callback);
    }

    public void updateConversationExtensions(List<HIMConversation> conversations, final String key, final List<Long> ts,
                                             ResultCallback callback) {
        // Conversation i is paired with timestamp i; a null list or unequal sizes delivers an
        // exception result at once on the calling thread and schedules nothing.
        if (conversations == null || ts == null || conversations.size() != ts.size()) {
            callback.onResult(DbResult.exception());
            return;
        }
        DbExecutor.writeAsync(new UpdateExtensionsTask(this, conversations, key, ts), callback);
    }

    /**
     * Inserts the conversation when no row has its cid, and otherwise updates it unless the
     * timestamp is stale. The stale check reads lastStatusTime from the stored extension, while
     * the new value is written under key. With stored 100 and ts 90, it returns success carrying
     * the old row and writes nothing; ts 100 or null updates the row. With a null ts, the caller's
     * privateLocalExtension is written as given.
     */
    DbResult upsertConversation(HIMConversation conversation, String key, Long ts) {
        DbResult result;
        // Only privateLocalExtension is loaded, since findConversation selects that column alone.
        HIMConversation old = findConversation(conversation.cid);
        JSONObject obj = parseExtension(old);
        if (old == null) {
            LogFacade.error("HAIM.ConvDB", "addConversation " + conversation.cid);
            if (ts != null) {
                obj.put(key, ts);
            }
            conversation.privateLocalExtension = obj.toJSONString();
            result = db.insert2("conversation", SqliteUtil.toContentValues(conversation));
        } else {
            long typeTs = obj.getLongValue("lastStatusTime");
            LogFacade.error("HAIM.ConvDB", "updateConversation " + conversation.cid + " " + ts + ">" + typeTs);
            if (ts == null || ts >= typeTs) {
                if (ts != null) {
                    obj.put(key, ts);
                    conversation.privateLocalExtension = obj.toJSONString();
                }
                ContentValues values = SqliteUtil.toContentValues(conversation);
                // cid is the match key, so it is left out of the SET list.
                values.remove("cid");
                result = db.updateWhereArgs("conversation", values, "cid=?", new String[]{conversation.cid});
            } else {
                result = DbResult.success(old);
            }
        }
        result.message = conversation.cid;
        return result;
    }

    public void clearRedPoints(List<String> cids, ResultCallback callback) {
        DbExecutor.writeAsync(new ClearRedPointTask(this, cids), callback);
    }

    public void updateByEvents(final List<String> cids, final String key, final List<Long> ts, List<ContentValues> values,
                               ResultCallback callback) {
        if (cids == null || TextUtils.isEmpty(key) || ts == null || values == null || cids.size() != ts.size()
            || cids.size() != values.size()) {
            callback.onResult(DbResult.exception());
            return;
        }
        DbExecutor.writeAsync(new UpdateByEventTask(this, cids, ts, values, key), callback);
    }

    /**
     * Unlike upsertConversation, the stale check reads the value stored under key itself. With
     * stored 200 and ts 150, it returns noRows tagged with the cid and writes nothing; ts 200 or
     * null applies the update. The caller's ContentValues is changed in place.
     */
    DbResult updateByEvent(String cid, String key, Long ts, ContentValues values) {
        HIMConversation old = findConversation(cid);
        JSONObject obj = parseExtension(old);
        DbResult result;
        if (old != null) {
            long typeTs = obj.getLongValue(key);
            LogFacade.warn("HAIM.ConvDB", "updateByEvent " + key + " " + cid + " " + values + " " + ts + ">" + typeTs);
            if (ts != null && ts < typeTs) {
                result = DbResult.noRows();
                result.message = cid;
                return result;
            }
            if (ts != null) {
                obj.put(key, ts);
                old.privateLocalExtension = obj.toJSONString();
                // The merged JSON keeps every other key already stored and is written along with
                // the event's own columns.
                values.put("privateLocalExtension", old.privateLocalExtension);
            }
            result = db.updateWhereArgs("conversation", values, "cid=?", new String[]{cid});
        } else {
            LogFacade.error("HAIM.ConvDB", "insertByEvent " + key + " " + cid + " " + values);
            if (ts != null) {
                obj.put(key, ts);
            }
            // A new row always gets an extension, {} when ts is null, plus its cid.
            values.put("privateLocalExtension", obj.toJSONString());
            values.put("cid", cid);
            result = db.insert2("conversation", values);
        }
        result.message = cid;
        return result;
    }

    /**
     * Returns a fresh empty object when there is no row, no text, or parsing yields null, so
     * callers can put into it without a null check.
     */
    private JSONObject parseExtension(HIMConversation old) {
        JSONObject obj = null;
        if (old != null && !TextUtils.isEmpty(old.privateLocalExtension)) {
            obj = JSONObject.parseObject(old.privateLocalExtension);
        }
        if (obj == null) {
            obj = new JSONObject();
        }
        return obj;
    }

    private HIMConversation findConversation(String cid) {
        // Single quotes are doubled before the cid is embedded, and String.valueOf turns a null
        // cid into the text null.
        String sql = "SELECT privateLocalExtension FROM conversation WHERE cid='"
                     + String.valueOf(cid).replace("'", "''") + "'";
        List<HIMConversation> conversations = db.query(sql, HIMConversation.class);
        // Only the first row is used if several share the cid.
        return conversations != null && !conversations.isEmpty() ? conversations.get(0) : null;
    }

    public void queryConversationsByCids(List<String> cids, boolean containLastMessage, final ListCallback<HIMConversation> callback) {
        // The callback receives the task's list; DbResult.value is cast without a check.
        DbExecutor.readAsync(new QueryConversationsTask(this, cids, containLastMessage), result -> deliverConversations(callback, result));
    }

    private static void deliverConversations(ListCallback<HIMConversation> callback, DbResult result) {
        callback.onQuery((List<HIMConversation>) result.value);
    }

    public void queryConversationPage(int offset, int limit, boolean containLastMessage, final ListCallback<HIMConversation> listener) {
        DbExecutor.readAsync(new QueryConversationPageTask(this, offset, limit, containLastMessage), result -> deliverConversationPage(listener, result));
    }

    private static void deliverConversationPage(ListCallback<HIMConversation> listener, DbResult result) {
        listener.onQuery((List<HIMConversation>) result.value);
    }

    /**
     * Returns the conversation's newest message by createAt among rows with msgStatus 1, or null
     * when there is none.
     */
    public HIMMessage findLastMessage(String cid) {

        String sql = "SELECT localId, mid, cid, sender, displayStyle, createAt, contentType, content, sendStatus, receiverCount, "
            + "unreadCount, redPointPolicy, extension, localExtension, msgReadStatusSetting, readStatus, userExtension, msgStatus, "
            + "recallFeatureModel, breakTag, isFirst, privateLocalExtension, groupShare, receivers  FROM message WHERE cid = '"
            + String.valueOf(cid).replace("'", "''") + "' AND msgStatus == 1 ORDER BY createAt DESC LIMIT 1";

        List<HIMMessage> list = db.query(sql, HIMMessage.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Inserts or updates a message by mid and reports whether that succeeded; a null message or
     * any Throwable, which is logged, gives false. The passed object is changed: breakTag becomes
     * 1, and a msgStatus of 0 becomes null.
     */
    public boolean saveLastMessage(HIMMessage HIMMessage) {

        if (HIMMessage != null) {
            try {
                HIMMessage.breakTag = 1;
                if (HIMMessage.msgStatus != null && HIMMessage.msgStatus.intValue() == 0) {
                    HIMMessage.msgStatus = null;
                }
                HIMMessage old = findMessageByMid(HIMMessage.mid);
                if (old == null) {
                    // Only new rows get a generated localId.
                    HIMMessage.localId = MessageConverter.generateLocalId();
                    ContentValues values = SqliteUtil.toContentValues(HIMMessage);
                    db.insert2("message", values);
                } else {
                    int breakTag = HIMMessage.breakTag;
                    // OR keeps bits already stored, so a stored breakTag of 2 becomes 3.
                    HIMMessage.breakTag = old.breakTag.intValue() | breakTag;
                    ContentValues values = SqliteUtil.toContentValues(HIMMessage);
                    // mid and localId stay as stored, and mid is the match key.
                    values.remove("mid");
                    values.remove("localId");
                    db.updateWhereArgs("message", values, "mid=?", new String[] {HIMMessage.mid});
                }
                return true;
            } catch (Throwable throwable) {
                LogFacade.error("HAIM.ConvDB", "add last msg error:" + throwable);
            }
        }
        return false;
    }

    private HIMMessage findMessageByMid(String mid) {

        // Only breakTag is read, the one field the merge above needs.
        String sql = "SELECT breakTag FROM message WHERE mid = '" + String.valueOf(mid).replace("'", "''") + "'";

        List<HIMMessage> list = db.query(sql, HIMMessage.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void deleteMessagesByCid(final String cid, ResultCallback cb) {
        // Removes every message of the conversation and leaves the conversation row itself
        // untouched.
        DbExecutor.writeAsync(new DeleteMessagesTask(this, cid), cb);
    }
}
