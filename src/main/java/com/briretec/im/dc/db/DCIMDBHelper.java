/*
 * Lazily created singleton over the asynchronous DCIM.db3 database holding the message and
 * conversation tables. Each request method builds a query and passes a MessageOperationTag pairing
 * a task id with the caller's callback; the database reports back through the listener methods,
 * which all hand off to dispatchTaskResult, where the task id selects the callback type and the
 * cast of the result. Construction opens the database and then moves messages left at sendStatus 1
 * to 2.
 */
package com.briretec.im.dc.db;

import android.content.Context;

import com.briretec.im.dc.db.tag.ConversationOperationTag;
import com.briretec.im.dc.db.tag.MessageOperationTag;
import com.briretec.im.model.AHIMUserId;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.db.AsyncDatabase;
import com.taobao.selvodor.db.DatabaseProxyFactory;
import com.taobao.selvodor.db.DbCallback;
import com.taobao.selvodor.db.logic.Result2;
import com.taobao.selvodor.db.logic.SelectQuery;
import com.taobao.selvodor.db.logic.UpdateQuery;
import com.taobao.selvodor.db.sqlite.SqlHelper;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCIMDBHelper implements MsgDbCallback, DbCallback<DCIMMsgDTO> {

    private Context context;
    private AsyncDatabase db;

    /**
     * The nested holder builds the instance on first use, and class initialization makes sure it
     * is built once.
     */
    public static DCIMDBHelper getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final DCIMDBHelper instance = new DCIMDBHelper();
    }

    private DCIMDBHelper() {
        context = GlobalConfig.getApplication();
        initDb();
    }

    private void initDb() {
        // 注册数据表
        List<Class> annCls = new ArrayList<>();
        annCls.add(DCIMMsgDTO.class);
        annCls.add(DCIMConvDTO.class);
        // This helper is passed as the DbCallback, so query results come back to its listener
        // methods; SqlHelper gets version 2 while each DTO's annotation carries its own table
        // version.
        this.db = DatabaseProxyFactory.create(new SqlHelper(this.context, "DCIM.db3", 2, annCls), annCls, this);
        this.db.init();

        // Runs on every construction after init, so messages still at sendStatus 1 when the helper
        // starts are set to 2.
        resetSendingStatus();
    }

    /**
     * userId must be non-null since its uid is read directly; conversations are deleted only for
     * that uid, while messages are deleted wherever modifyTime is above 0, with no uid filter.
     */
    public void clearUser(AHIMUserId userId) {
        SelectQuery<DCIMConvDTO> convQuery = new SelectQuery<>(DCIMConvDTO.class);
        convQuery.getWhere().andEqual("uid", userId.uid);
        db.deleteWhere(convQuery);
        SelectQuery<DCIMMsgDTO> msgQuery = new SelectQuery<>(DCIMMsgDTO.class);
        msgQuery.getWhere().andGreater("modifyTime", 0l);
        db.deleteWhere(msgQuery);
    }

    /**
     * Failures are printed and swallowed so a failed reset does not stop construction.
     */
    private void resetSendingStatus() {
        try {
            UpdateQuery<DCIMMsgDTO> query = new UpdateQuery<>(DCIMMsgDTO.class);
            query.getWhere().andEqual("sendStatus", 1);
            Map<String, Object> values = new HashMap<>();
            values.put("sendStatus", 2);
            query.setValues(values);
            db.executeSql(query.toUpdateSql());
            LogFacade.warn("DCIMDBHelper", query.toUpdateSql());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMsgsByCid(String cid, MsgListCallback callback) {
        SelectQuery<DCIMMsgDTO> query = new SelectQuery<>(DCIMMsgDTO.class);
        query.getWhere().andEqual("cid", cid);
        query.getOrderBy().addAscOrder("createdAt");
        db.queryWhere(query,
                new MessageOperationTag(0, callback));
    }

    @Override
    public void queryMsgByLocalId(String localId, MsgListCallback callback) {
        SelectQuery<DCIMMsgDTO> query = new SelectQuery<>(DCIMMsgDTO.class);
        query.getWhere().andEqual("localId", localId);
        db.queryWhere(query,
                new MessageOperationTag(4, callback));
    }

    @Override
    public void upsertMsgs(List<DCIMMsgDTO> msgDTOs, OperationResultCallback callback) {
        // The localId and mid column names go with the rows; under task 3 the callback receives
        // the database result cast to List<Result2>.
        db.queryByColumns(msgDTOs, new String[]{"localId", "mid"},
                new MessageOperationTag(3, callback));
    }

    @Override
    public void updateMsgsByLocalId(List<DCIMMsgDTO> msgDTOs, OperationResultCallback callback) {
        // Same task 3 path as upsertMsgs, with localId as the only column.
        db.queryByColumn(msgDTOs, "localId",
                new MessageOperationTag(3, callback));
    }

    @Override
    public void insertMsgs(List<DCIMMsgDTO> msgDTOs, IdsCallback callback) {
        // Task 2 casts the result to long[] before handing it to the IdsCallback.
        db.insertAll(msgDTOs, new MessageOperationTag(2, callback));
    }

    /*
    1. 消息根据时间戳排序
    2. 返回[startTs, endTs]内的消息
     */
    public void queryMsgsByTimeRange(String cid, long startTs, long endTs, MsgListCallback callback) {
        SelectQuery<DCIMMsgDTO> query = new SelectQuery<>(DCIMMsgDTO.class);
        query.getWhere().andEqual("cid", cid);
        query.getWhere().andGreaterEqual("createdAt", startTs);
        query.getWhere().andLessEqual("createdAt", endTs);
        // Rows whose mid is the empty string are left out; this method is not in MsgDbCallback, so
        // callers need the concrete helper.
        query.getWhere().andNotEqual("mid", "");
        query.getOrderBy().addAscOrder("createdAt");
        db.queryWhere(query,
                new MessageOperationTag(6, callback));
    }

    /**
     * All three listener methods route the same way, so routing depends only on the tag, not on
     * which listener fires.
     */
    @Override
    public void onQueryDBOneListener(Object info, Object results) {
        dispatchTaskResult(info, results);
    }

    @Override
    public void onQueryDBListener(Object info, List<DCIMMsgDTO> results) {
        dispatchTaskResult(info, results);
    }

    @Override
    public void onUpdateDBListener(Object info, Boolean result) {
        dispatchTaskResult(info, result);
    }

    // 分发数据库返回的结果
    private void dispatchTaskResult(Object info, Object results) {
        // A null tag has no callback to reach, so the result is dropped.
        if (null == info) {
            return;
        }

        // Conversation tags are only logged; no callback runs for them.
        if (info instanceof ConversationOperationTag) {
            ConversationOperationTag conversationOperationTag = (ConversationOperationTag) info;
            int taskId = conversationOperationTag.taskId;
            LogFacade.info("SQLiteDatabase", "conversationOperationTag taskId:" + taskId);
            return;
        }
        if (info instanceof MessageOperationTag) {
            MessageOperationTag messageOperationTag = (MessageOperationTag) info;
            int taskId = messageOperationTag.taskId;
            LogFacade.info("SQLiteDatabase", "messageOperationTag taskId:" + taskId);
            // The task id must match the callback type held in the tag, or the casts below throw
            // ClassCastException; ids not listed end without any callback.
            switch (taskId) {
                case 0://查询当前会话所有信息
                case 4://按localId查询消息
                case 6://按时间范围查询消息
                case 8:
                    MsgListCallback callback0 = (MsgListCallback) messageOperationTag.taskObject;
                    List<DCIMMsgDTO> msgList = (List<DCIMMsgDTO>) results;
                    callback0.onMsgsLoaded(msgList);
                    break;
                case 1:
                    break;
                case 2://批量插入消息
                    IdsCallback idsCallback = (IdsCallback) messageOperationTag.taskObject;
                    long[] ids = (long[]) results;
                    idsCallback.onIds(ids);
                    break;
                case 3://upsert更新或者插入消息
                    OperationResultCallback operationResultCallback = (
                            OperationResultCallback) messageOperationTag.taskObject;
                    List<Result2> resultList = (List<Result2>) results;
                    operationResultCallback.onResult(resultList);
                    break;
            }
            return;
        }
    }
}
